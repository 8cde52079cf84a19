/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package com.calrovia.dp.util;

import java.util.UUID;

public class UuidGenerator {
    public static String generate() {

        String uuid = UUID.randomUUID().toString();
        return uuid.replace("-", "");
    }
}
