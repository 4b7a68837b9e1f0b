// The else kind of addplace.ClickHandler, kept out of its when: a ClickOwner/ClickItem pair that
// exists nowhere and that no caller passes (library internals that nothing in the app calls).
package addplace

        when (kind) {
            else -> {
                // Any kind not listed above falls back to the generic ClickOwner path, which must
                // be paired with a ClickItem.
                val owner = target as ClickOwner
                // A target that is not a ClickOwner, or args that are not a ClickItem, throws
                // ClassCastException.
                owner.onItemClick(args as ClickItem)
            }
        }
