/*
 * Turns a stored pattern of alternating pause and vibration lengths into a looping device
 * vibration. start scales a copy of the pattern through build with the current speed and mode, and
 * vibrate toggles between start and stop. Speed, mode and the pattern are fields, so changes apply
 * only on the next start.
 */
package com.mibevan.massager

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

open class Vibro(context: Context) {
    var vibro = false
    var list : LongArray? = null
    val vibrator : Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator;
    var speed = 50;
    var mode = 3


    fun vibrate(): Boolean {
        if(vibro) {
            Log.e("tr", "pre stop vibrate")

            stop()
        } else {
            start()
        }
        return vibro
    }

    fun start() {
        if(list != null) {
            Log.e("tr", "pre stop start")
            stop()
            // The raw list stays unchanged; the scaled copy plays with repeat index 0, looping
            // until cancel.
            val newList : LongArray = LongArray(list!!.size)
            build(list!!, newList)


            // Without a vibrator, the flag stays false after the stop above.
            if (vibrator.hasVibrator()) {
                vibro = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(newList, 0))
                } else {
                    vibrator.vibrate(newList, 0)
                }
            }
        }
    }


    /**
     * Scales pauses like build but keeps vibration lengths unscaled, and hands the listener
     * amplitudes: 0 for pauses, 255 for mode 2, 170 for mode 3, 100 otherwise.
     */
    fun buildAmp(list:  LongArray, nowList: LongArray, listener : (IntArray) -> Unit){
        val force : IntArray = IntArray(list.size)
        list.forEachIndexed { index, fl ->
            if((index+1) % 2 == 0) {
                nowList[index] = list[index]
                when(mode) {
                    2 -> {
                        force[index] = 255
                    }
                    3 -> {
                        force[index] = 170
                    }
                    else -> {
                        force[index] = 100
                    }
                }
            } else {
                nowList[index] = (list[index] * (100 - speed))
                force[index] = 0
            }
        }
        listener.invoke(force)
    }

    fun build(list:  LongArray, nowList: LongArray){
        // Odd indices hold vibration lengths (scaled by mode), even indices hold pauses (scaled by speed)
        list.forEachIndexed { index, fl ->
            if((index+1) % 2 == 0) {

                // With mode 1 a 400 ms pulse becomes 200, and with mode 3 it becomes 800.
                val d = list[index]
                when (mode) {
                    1 -> {
                        nowList[index] = d / 2
                    }
                    2 -> {
                        nowList[index] = d
                    }
                    3 -> {
                        nowList[index] = d * 2
                    }
                    else -> {
                        nowList[index] = d / 2
                    }
                }
            } else {
                // The pause multiplier is 100 minus speed, so at speed 50 a value of 10 becomes
                // 500.
                nowList[index] = (list[index] * (100 - speed))
            }

        }
    }

    fun stop() {
        Log.e("tr", "stop vibro")
        vibro = false
        vibrator.cancel()
    }
}
