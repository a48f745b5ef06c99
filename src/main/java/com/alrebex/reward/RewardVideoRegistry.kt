package com.alrebex.reward

import com.alrebex.core.AdRegistry

/** The reward video ads alive, by unit id. */
object RewardVideoRegistry : AdRegistry<RewardVideoAdImpl>()
