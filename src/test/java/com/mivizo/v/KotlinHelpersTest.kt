package com.mivizo.v

import arrays.arrayOfNulls
import cast.cast
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KotlinHelpersTest {

    @Test
    fun arrayOfNullsKeepsTheComponentType() {
        val nulls: Array<String> = arrayOfNulls(arrayOf("a"), 3)
        assertEquals(String::class.java, nulls.javaClass.componentType)
        assertArrayEquals(arrayOf<String?>(null, null, null), nulls)
    }

    @Test
    fun castRefusesNullAndOtherTypes() {
        assertEquals("text", String::class.cast("text"))
        assertThrows(ClassCastException::class.java) { String::class.cast(null) }
        assertThrows(ClassCastException::class.java) { Int::class.cast("1") }
    }
}
