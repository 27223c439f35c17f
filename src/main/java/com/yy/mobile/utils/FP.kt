/*
 * Treats null and zero-length text as empty, while whitespace-only text is not.
 */
package com.yy.mobile.utils

object FP {

    fun empty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }
}
