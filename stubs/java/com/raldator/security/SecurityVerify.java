/*
 * Stand-in for the maker's licence check (com.raldator.security), which no registry serves. There is
 * no licence server here, so it always refuses: the check stays in force.
 */
package com.raldator.security;

public class SecurityVerify {

    public static boolean securityPackageName(String packageName, String key) {
        return false;
    }
}
