/*
 * Static helpers for hashing strings to lowercase hex (SHA-1 and MD5), resolving color resources
 * on any API level, making a random integer id, and reading the Wi-Fi interface's hardware
 * address. They share no state.
 */
package com.velvozo.distributor.utils;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Utils {

    /**
     * Hashes the string's bytes in the platform default charset, so the same text can hash
     * differently where that charset differs.
     */
    public static String getSha1(String password) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA1");
        byte[] result = mDigest.digest(password.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            // Adding 0x100 forces three hex digits, and dropping the first keeps two with a
            // leading zero; for example, byte 0x0A gives 10 + 256 = 266, which is "10a", and so
            // "0a". A SHA-1 digest is 20 bytes, giving 40 characters.
            sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }

    public static int getColorWrapper(Context context, int id) {
        // Context.getColor exists only from API 23 (M); older devices use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }


    /**
     * Hashes a random UUID string to an int, then removes the minus sign so the result is never
     * negative; for example, a hash of -12345 gives 12345.
     */
    public static int generateTransactionId() {
        String id = UUID.randomUUID().toString();
        id = id.hashCode() + "";
        id = id.replaceAll("-", "");
        id = Integer.parseInt(id) + "";
        return Integer.parseInt(id);
    }


    public static String computeMD5Hash(String input) throws NoSuchAlgorithmException {
        StringBuffer MD5Hash = new StringBuffer();
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String

            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads a single digit to two; for example, 0x05 gives "5" and then "05", so the
                // 16-byte digest always gives 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                MD5Hash.append(h);
            }
            return MD5Hash.toString();

        } // end try
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable, in which case the buffer is still empty and an empty
        // string is returned.
        return MD5Hash.toString();
    }

    /**
     * Returns "" when no interface is named wlan0 (compared without case), when it reports no
     * hardware address, or when any exception occurs.
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is written as two uppercase hex digits followed by a colon; for
                    // example, bytes 0x0A and 0x1B give "0A:1B:", and the final colon is then
                    // removed, giving "0A:1B".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

}
