/*
 * An empty BaseMode subtype with no data, distinguished only by its type.
 */
package com.mibevan.massager.data

class AdNativ : BaseMode()
