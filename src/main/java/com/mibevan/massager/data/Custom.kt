/*
 * A BaseMode holding an optional duration pattern, null until assigned.
 */
package com.mibevan.massager.data

class Custom : BaseMode() {
    var list : LongArray? = null
}
