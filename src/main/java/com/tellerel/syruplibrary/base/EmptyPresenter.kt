package com.tellerel.syruplibrary.base

import javax.inject.Inject

/**
 * 默认presenter
 */
class EmptyPresenter @Inject constructor() : BasePresenter<IBaseView>()
