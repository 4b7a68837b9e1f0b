// Stands in for androidx.lifecycle.SavedStateViewModelFactory, the default factory of activities and
// fragments: builds an AndroidViewModel with the Application, any other ViewModel with no arguments.
package androidx.lifecycle

import android.app.Application
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class SavedStateViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    /**
     * Ignores extras and SavedStateHandle constructors, unlike the library.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val type = modelClass.java
        return if (AndroidViewModel::class.java.isAssignableFrom(type)) {
            type.getConstructor(Application::class.java).newInstance(application)
        } else {
            type.getConstructor().newInstance()
        }
    }
}
