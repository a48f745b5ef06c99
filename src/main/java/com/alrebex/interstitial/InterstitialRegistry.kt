package com.alrebex.interstitial

import com.alrebex.core.AdRegistry

/** The interstitial ads alive, by unit id. */
object InterstitialRegistry : AdRegistry<InterstitialAdImpl>()
