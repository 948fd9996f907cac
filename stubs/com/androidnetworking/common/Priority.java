/* Stand-in for Fast Android Networking's request priority: requests here are not ordered by it. */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
