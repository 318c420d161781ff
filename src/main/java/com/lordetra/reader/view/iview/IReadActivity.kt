package com.lordetra.reader.view.iview

/**
 * Reader view; adds the shelf-membership answer to the catalog callbacks.
 */
interface IReadActivity: ICatalogActivity {
    /**
     * Called with whether the book is already in the bookshelf
     */
    fun bookExistInBookShelf(exists: Boolean)
}
