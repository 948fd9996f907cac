/* Stand-in for Fast Android Networking's request priority: kept on the request, not used for ordering. */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
