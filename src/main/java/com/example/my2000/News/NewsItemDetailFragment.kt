/*
 * Shows one news item handed over through the fragment arguments: its category, title, publish
 * date formatted in Italian, HTML description and image, plus a back button and two share buttons.
 * The toolbar is hidden in onCreate and shown again in onDestroyView. The status bar color is
 * swapped in onViewCreated and put back in onDestroyView. Create instances through newInstance,
 * because onCreateView only fills the views when the argument is a NewsModel.
 */
package com.example.my2000.News

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.databinding.FragmentNewsItemDetailBinding
import com.example.my2000.models.NewsModel
import java.text.SimpleDateFormat
import java.util.Locale

class NewsItemDetailFragment : Fragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView, and the non-null getter below
     * throws outside that window.
     */
    private var _binding: FragmentNewsItemDetailBinding? = null
    private val binding get() = _binding!!
    /**
     * The -1 value is a marker meaning the color was never captured, so onDestroyView skips
     * restoring it when onViewCreated did not run.
     */
    private var originalStatusBarColor: Int = -1

    companion object {
        private const val ARG_MODEL = "model"

        /**
         * The model goes into the arguments Bundle rather than a field, so it is still there when
         * the framework recreates the fragment.
         */
        fun newInstance(model: Parcelable): NewsItemDetailFragment {
            val fragment = NewsItemDetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_MODEL, model)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The cast throws if the fragment is hosted by any activity other than MainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hide toolbar
        (activity as MainActivity).setToolbarVisibility(false)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNewsItemDetailBinding.inflate(inflater, container, false)

        // Get the passed news model
        val newsModel = arguments?.getParcelable<Parcelable>(ARG_MODEL)

        // When the argument is null or any other Parcelable, the layout keeps its default content
        // and none of the click listeners are set.
        if (newsModel is NewsModel) {


            binding.newsCategory.text = newsModel.newsCategoryTitle
            binding.newsTitle.text = newsModel.title
            val title = newsModel.title
            // Formats with a two-digit day, the full Italian month name and a four-digit year.
            val format = SimpleDateFormat("dd MMMM yyyy", Locale("it", "IT"))
            binding.newsPublishDate.text = format.format(newsModel.publishedDate.toDate())
            // The two-argument Html.fromHtml needs API 24. The resulting Spanned keeps its styling
            // in the TextView, but inside the share strings below it becomes plain text through
            // toString.
            val htmlDescription = Html.fromHtml(newsModel.description, Html.FROM_HTML_MODE_COMPACT)

            binding.newsdescription.text = htmlDescription
            // Load image using Glide
            Glide.with(requireContext())
                .load(newsModel.image?.lg?.url)
                .into(binding.newsImage)

            // Set up back button
            binding.icBack.setOnClickListener {
                activity?.onBackPressed()
            }

            // Both share buttons send the same plain-text ACTION_SEND through a chooser, so the
            // user picks the target app and the button does not decide it.
            binding.facebookShare.setOnClickListener {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "$title\n\n$htmlDescription")
                }
                startActivity(Intent.createChooser(shareIntent, "Share News"))
            }

            binding.twitterShare.setOnClickListener {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "$title\n\n$htmlDescription")
                }
                startActivity(Intent.createChooser(shareIntent, "Share News"))
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Store original colors
        originalStatusBarColor = requireActivity().window.statusBarColor
        // Set new colors for the detail fragment
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.blue_50)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restore original colors
        if (originalStatusBarColor != -1) {
            requireActivity().window.statusBarColor = originalStatusBarColor
        }
        // Show toolbar again when leaving the fragment
        (activity as MainActivity).setToolbarVisibility(true)
        // Clearing the reference keeps the destroyed view hierarchy from being retained by the
        // fragment.
        _binding = null
    }


}
