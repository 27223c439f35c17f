// Stand-in for HiidoSDK's Property (see HiidoSDK.kt): the key-value pairs of one event.
package com.yy.hiidostatis.defs.obj

class Property {

    private val values = linkedMapOf<String, String>()

    fun putString(key: String, value: String) {
        values[key] = value
    }

    override fun toString(): String = values.toString()
}
