/*
 * An empty open base type that Mode, Custom and AdNativ extend.
 */
package com.mibevan.massager.data

open class BaseMode
