package app.adapter

import android.widget.Filter
import app.model.response.FansData
import java.util.ArrayList
import java.util.Locale

/**
 * Filters by case-insensitive substring of name; an empty or null constraint restores the full
 * list.
 */
class StateCityFilter(val adapter: FansAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        // Runs on the filter's worker thread; adapter.filteredItems is assigned only in
        // publishResults on the UI thread.
        val filteredItems = if (constraint.isNullOrEmpty()) {
            adapter.items
        } else {
            val resultList = ArrayList<FansData>()
            for (row in adapter.items) {
                // Locale.ROOT keeps lowercasing independent of the device language, e.g. Turkish
                // dotted I.
                if (row.name.toLowerCase(Locale.ROOT)
                        .contains(constraint.toString().toLowerCase(Locale.ROOT))
                ) {
                    resultList.add(row)
                }
            }
            resultList
        }
        val filterResults = FilterResults()
        filterResults.values = filteredItems
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.filteredItems = results?.values as ArrayList<FansData>

        adapter.notifyDataSetChanged()
    }
}
