/*
 * Contract for a reading view that receives a book's complete chapter catalog.
 */
package com.lordetra.reader.view.iview

import com.lordetra.reader.bean.CatalogBean

interface ICatalogActivity: IRead {
    fun showBookAllChapters(result: CatalogBean)
}
