/*
 * Carries one flag telling whether a book is on the shelf.
 */
package com.lordetra.reader.bean

class CheckBookInShelfBean {
    var IsAddBookSelf: Boolean = false
}
