// Kinds of addplace.ClickHandler whose screens are not in the build yet (3: add-place photos, 5-7: routes, else: ClickOwner); they go back
// into its when as those screens build.
package addplace

        when (kind) {
            3 -> {
                val listener = target as ActionInvoker
                val args = args as PhotoViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            5 -> {
                val listener = target as ActionInvoker
                val args = args as StepViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            6 -> {
                val adapter = target as SelectableGuideAdapter
                val selectableGuide = args as SelectableGuide
                adapter.onClick(selectableGuide.guide)
            }
            7 -> {
                val listener = target as ActionInvoker
                val args = args as GuideViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            else -> {
                // Any kind not listed above falls back to the generic ClickOwner path, which must
                // be paired with a ClickItem.
                val owner = target as ClickOwner
                owner.onItemClick(args as ClickItem)
            }
        }
