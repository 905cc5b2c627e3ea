package com.gh.gamecenter.entity

/**
 * The rules test a user has taken; the home page only shows whether there is one.
 */
class RegulationTest
