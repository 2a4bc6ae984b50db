/*
 * A BaseMode pairing an image value and a title with a required duration pattern; the image
 * defaults to 0 and the title to empty.
 */
package com.mibevan.massager.data

class Mode : BaseMode {
    var image : Int = 0;
    var title : String = ""
    var list : LongArray

    constructor(
        image : Int = 0,
        title : String = "",
        list : LongArray
    ) {
        this.image = image
        this.title = title
        this.list = list
    }

}
