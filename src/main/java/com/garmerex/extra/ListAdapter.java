/*
 * Supplies list rows inflated from the photos_adapter layout for an ArrayAdapter whose items are
 * the id strings. The name and image lists are kept beside the ids, but getView does not read
 * them. One LayoutInflater, kept in a static field, is set by each constructor call and used by
 * every getView.
 */
package com.garmerex.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ListAdapter extends ArrayAdapter<String>
{
	JSONArray _obj;
	private static LayoutInflater inflater = null;
	List<String> _listid = new ArrayList<String>();
	List<String> _listName = new ArrayList<String>();
	List<String> _listImage = new ArrayList<String>();

	private Context context;
	Context _context;

		public ListAdapter(Context context,List<String> listid,List<String> listName, List<String> listImage) 
		{
		 
		 super(context, R.layout.photos_adapter, listid);
	      this.context = context;
	      _listid = listid;
	      _listName = listName;
	      _listImage = listImage;
	      // The field is static, so every instance inflates with the inflater from the most
	      // recently constructed adapter's context.
	      inflater = (LayoutInflater) context
		          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      
	   }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) 
      {
    	  View rowView =convertView;
    	  
    	  // A recycled row is returned as it is, and only a missing row is inflated.
    	  if (convertView == null)
    	  {
    		  rowView = inflater.inflate(R.layout.photos_adapter, null);
    	  	}
    	  new ViewHolder();
    	  return rowView;
    	  
      
      }
      
      
      private static class ViewHolder
      {
          ImageView image;
          TextView tvtname;
   
      }
   }
