/*
 * Shows a list of StateCityData in a spinner, one row per item with its name in a custom layout.
 * getView inflates a row only when no recycled view is passed in. It keeps the row's TextView in
 * an ItemHolder stored on the view's tag, then sets the name for that position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.model.response.StateCityData
import com.calendar.loyalfans.R

class CustomDropDownAdapter(val context: Context, var dataSource: ArrayList<StateCityData>) :
    BaseAdapter() {

    // Inflater for the custom spinner item layout
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * Ids are just positions, so they follow list order rather than identifying the items.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        val holder: ItemHolder

        if (convertView == null) {
            view =
                inflater.inflate(R.layout.custom_spinner_item, parent, false)
            holder =
                ItemHolder(
                    view
                )
            // Storing the holder on the view lets a recycled convertView skip findViewById; the
            // else branch depends on every row carrying this tag.
            view.tag = holder
        } else {
            view = convertView
            holder =
                view.tag as ItemHolder
        }

        holder.cityName?.text = dataSource[position].name
        return view
    }

    //cached the views
    class ItemHolder(row: View) {
        val cityName: TextView? = row.findViewById(R.id.tvStateCityName)
    }


}
