/*
 * Provider whose kind selects which of four qualifier classes, paired with Executor, is looked up
 * in the given container. The found object is cast to Executor and wrapped in j0_2, and the
 * companion holds one shared instance for each kind from 0 to 3.
 */
package providers

import G3.a_2
import G3.b_2
import G3.c_2
import I4.q_2
import L3.d_2
import L3.p
import T7.j0_2
import java.util.concurrent.Executor

class ExecutorFactory(private val kind: Int) : d_2 {
    companion object {
        val BACKGROUND_EXECUTOR = ExecutorFactory(0)
        val LIGHTWEIGHT_EXECUTOR = ExecutorFactory(1)
        val BLOCKING_EXECUTOR = ExecutorFactory(2)
        val UI_EXECUTOR = ExecutorFactory(3)
    }

    override fun b(componentContainer: q_2): Any? {
        return when (this.kind) {
            0 -> {
                val executor = componentContainer.e(p(
                    a_2::class.java,
                    Executor::class.java
                )) as Executor
                j0_2(executor)
            }

            1 -> {
                val executor = componentContainer.e(p(
                    c_2::class.java,
                    Executor::class.java
                )) as Executor
                j0_2(executor)
            }

            2 -> {
                val executor = componentContainer.e(p(
                    b_2::class.java,
                    Executor::class.java
                )) as Executor
                j0_2(executor)
            }

            else -> {
                // Kind 3 and any kind outside 0 to 2 take this branch; a lookup result that is not
                // an Executor fails the cast with ClassCastException.
                val executor = componentContainer.e(p(
                    G3.d_2::class.java,
                    Executor::class.java
                )) as Executor
                j0_2(executor)
            }
        }
    }
}
