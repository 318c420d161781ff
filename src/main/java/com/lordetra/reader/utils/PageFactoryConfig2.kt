package com.lordetra.reader.utils

import com.lordetra.reader.config.Config

/**
 * Returns the shared Config instance each time it is invoked.
 */
private object PageFactoryConfig2 : Function0<Config> {
    override fun invoke(): Config = Config.getInstance()
}
