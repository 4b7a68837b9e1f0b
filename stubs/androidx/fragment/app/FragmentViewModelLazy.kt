// Stands in for androidx.fragment.app's view-model delegates (fragment-ktx): viewModels() takes the
// ViewModel from the fragment's (or a given owner's) store, activityViewModels() from the activity's,
// both through lifecycle-viewmodel's ViewModelLazy.
package androidx.fragment.app

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val owner by lazy(LazyThreadSafetyMode.NONE, ownerProducer)
    return createViewModelLazy(
        VM::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer ?: {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )
}

/**
 * Takes no producers here. The library's activityViewModels also accepts extras and factory
 * producers.
 */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(): Lazy<VM> = createViewModelLazy(
    VM::class,
    { requireActivity().viewModelStore },
    { requireActivity().defaultViewModelCreationExtras },
    { requireActivity().defaultViewModelProviderFactory }
)

fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    extrasProducer: () -> CreationExtras = { defaultViewModelCreationExtras },
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(
    viewModelClass,
    storeProducer,
    factoryProducer ?: { defaultViewModelProviderFactory },
    extrasProducer
)
