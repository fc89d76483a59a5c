// Stand-in for MMKV-KTX (com.dylanc.mmkv) property delegates: not served.
package com.dylanc.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface MMKVOwner {
    val kv: MMKV get() = MMKV.defaultMMKV()
}

class MMKVProperty<V>(
    private val decode: MMKV.(String, V) -> V,
    private val encode: MMKV.(String, V) -> Boolean,
    private val defaultValue: V
) : ReadWriteProperty<MMKVOwner, V> {
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = thisRef.kv.decode(property.name, defaultValue)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        thisRef.kv.encode(property.name, value)
    }
}

fun MMKVOwner.mmkvString(default: String) = MMKVProperty<String>({ k, d -> decodeString(k, d) ?: d }, MMKV::encode, default)

fun MMKVOwner.mmkvBool(default: Boolean) = MMKVProperty<Boolean>(MMKV::decodeBool, MMKV::encode, default)

fun MMKVOwner.mmkvInt(default: Int) = MMKVProperty<Int>(MMKV::decodeInt, MMKV::encode, default)

fun MMKVOwner.mmkvLong(default: Long) = MMKVProperty<Long>(MMKV::decodeLong, MMKV::encode, default)
