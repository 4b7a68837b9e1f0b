// Stand-in for the start-up SDK that CampernightApp hands its Application and meta-data to; which SDK it is
// can't be told from the code, so here it only keeps what it was given.
package setup

import android.app.Application
import android.os.Bundle

object AppSetup {
    var application: Application? = null
        private set
    var config: Bundle? = null
        private set

    fun start(application: Application, config: Bundle?) {
        this.application = application
        this.config = config
    }
}
