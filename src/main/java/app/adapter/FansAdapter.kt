/*
 * Shows fan names in a ListView through a BaseAdapter whose count, items and rows all read
 * filteredItems. getFilter always hands out the one StateCityFilter built on this adapter, and
 * rows are recycled through an ItemHolder kept in each view's tag, so findViewById runs once per
 * inflated row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import app.model.response.FansData
import com.calendar.loyalfans.R

/**
 * Fans list adapter; rows show filteredItems, which StateCityFilter narrows from items.
 */
class FansAdapter(val context: Context, var items: ArrayList<FansData>) : BaseAdapter(), Filterable {

    /**
     * Starts as the very list passed in, not a copy, so entries appended to that list are counted
     * and shown here.
     */
    var filteredItems: ArrayList<FansData> = items

    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private val filter = StateCityFilter(this)

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getItem(position: Int): Any {
        return filteredItems[position]
    }

    /**
     * The id is just the position in the current filtered list, so it changes whenever filtering
     * does.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ItemHolder
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_fan, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ItemHolder
        }
        holder.fanName?.text = filteredItems[position].name
        return view
    }

    override fun getFilter(): Filter {
        return filter
    }

    //cached the views
    class ItemHolder(row: View) {
        val fanName: TextView? = row.findViewById(R.id.tvFanName)
    }
}
