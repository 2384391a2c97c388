// Stand-in for the obfuscated library class com.a.a.a.a.e (not served by any registry): only its
// is-empty check, which AppConfig calls.
package com.a.a.a.a;

public class e {

    /** null 或空串时为 true。 */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
