/*
 * A thin wrapper that owns one Vibro built from the given context and forwards every call to it.
 */
package com.mibevan.massager

import android.content.Context

class VibroService {
    var context : Context
    var vibro : Vibro

    constructor(context: Context) {
        this.context = context
        vibro = Vibro(this.context)
    }

    fun setMode(mode : Int) {
        vibro.mode = mode
    }

    fun isVibro() : Boolean {
        return vibro.vibro
    }

    fun vibrate(): Boolean {
        return vibro.vibrate()
    }

    fun start() {
        vibro.start()
    }

    fun stop() {
        vibro.stop()
    }

    /**
     * A new list, speed or mode takes effect only when start runs again.
     */
    fun setList(list : LongArray) {
        vibro.list = list
    }

    fun setSpeed(speed : Int) {
        vibro.speed = speed
    }

}
