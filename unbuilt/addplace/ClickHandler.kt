// Kinds of addplace.ClickHandler whose screens are not in the build yet (3: add-place photos, 5-7: routes, 9: user profile, else: ClickOwner); they go back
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
            // This is the same translation toggle as kind 4, for contributions reviews in the user
            // profile.
            9 -> {
                val viewHolder = target as ReviewViewHolder
                val review = args as ContributionsReview
                when (viewHolder.state) {
                    is TranslationIdle -> {
                        val text = viewHolder.descriptionView.text.toString()
                        Analytics.log("translate_review", emptyMap())
                        viewHolder.state = TranslationInProgress
                        val language = Locale.getDefault().language
                        val request = TranslationRequest(text, language)
                        val callback = TranslationResultHandler(viewHolder)
                        (viewHolder.translationService.endpoints as TranslationsEndpoint).translate(request)
                            .enqueue(callback)
                    }
                    is TranslatedText -> {
                        viewHolder.state = TranslationIdle
                    }
                    is TranslationInProgress -> {}
                }
                viewHolder.bind(review)
            }
            else -> {
                // Any kind not listed above falls back to the generic ClickOwner path, which must
                // be paired with a ClickItem.
                val owner = target as ClickOwner
                owner.onItemClick(args as ClickItem)
            }
        }
