package com.melvozo.campernight

import com.melvozo.campernight.common.CampernightApp
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStarts() {
        assertSame(RuntimeEnvironment.getApplication(), CampernightApp.instance)
    }
}
