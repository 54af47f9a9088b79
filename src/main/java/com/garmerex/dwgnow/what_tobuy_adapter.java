/*
 * Feeds a ListView with buildings from a list of What_buy_top10 records. Each row shows an image
 * with a progress spinner, the building name with optional distance, the street, the tenure and
 * the implied rental yield. Tapping a row opens What_to_buy_list with that building's id and name.
 */
package com.garmerex.dwgnow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class what_tobuy_adapter extends BaseAdapter {
	private Context mContext;
	private List<What_buy_top10> mData;

	 public what_tobuy_adapter(Context c, List<What_buy_top10> mlist)
	 {
		 mContext = c;
		 mData = mlist;
	 }

	 @Override
	 public int getCount() {
	     return mData.size();
	 }

	 @Override
	 public Object getItem(int position) {
	     return position;
	 }

	 @Override
	 public long getItemId(int position) {
	     return position;
	 }

	 /**
	  * Row view references, filled again on every getView call.
	  */
	 static class ViewHolder{
		 ImageView iv_img;
		 TextView building_name,block_street,tenure,rental;
		 ProgressBar pdDialog = null;
	 }
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {

		 // Inflates only when no recycled view is passed in; the view lookups below run on each
		 // call.
		 if(convertView == null){
			 LayoutInflater inflater= (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.what_tobuy_topadapter, null);
	     }

		 final ViewHolder holder = new ViewHolder();
		 holder.iv_img=(ImageView) convertView.findViewById(R.id.imageView);

		 holder.building_name=(TextView) convertView.findViewById(R.id.titleTxt);

		 holder.block_street=(TextView) convertView.findViewById(R.id.id);

		 holder.tenure=(TextView) convertView.findViewById(R.id.count);

		 holder.rental=(TextView) convertView.findViewById(R.id.rental);


		 holder.pdDialog = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		 holder.pdDialog = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		 // The spinner shows while the image loads, and only the onSuccess callback hides it.
		 holder.pdDialog.setVisibility(View.VISIBLE);
		 Picasso.with(mContext)
				 .load(mData.get(position).getImage())
				 .error(R.drawable.dwg_logo)
				 .into(holder.iv_img, new Callback() {
					 @Override
					 public void onSuccess() {
						 if(holder.pdDialog!=null)
							 holder.pdDialog.setVisibility(View.GONE);
					 }

					 @Override
					 public void onError() {

					 }
				 });



		 // A distance is appended when present, so a name "Tower" with distance 1.2 reads "Tower
		 // (1.2 km)".
		 if(mData.get(position).getDistance()!= null){

			 holder.building_name.setText(mData.get(position).getBuildingName()+" ("+mData.get(position).getDistance()+" km)");
		 }else{

			 holder.building_name.setText(mData.get(position).getBuildingName());
		 }
		 // Set to an empty string when null so a recycled row does not keep the previous street.
		 if(mData.get(position).getBlock_street()!= null){

			 holder.block_street.setText(mData.get(position).getBlock_street());
		 }else{

			 holder.block_street.setText("");
		 }
		 holder.tenure.setText(mData.get(position).getTenure());
		 // A yield of 4.5 reads "Implied Rental Yield of 4.5%".
		 holder.rental.setText("Implied Rental Yield of "+mData.get(position).getRentalyield()+"%");
		 // The click handler captures the final position and sends that item's id and building
		 // name as extras.
		 convertView.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 Intent intent = new Intent(mContext, What_to_buy_list.class);
				 intent.putExtra("id", mData.get(position).getId());
				 intent.putExtra("building_name", mData.get(position).getBuildingName());
				 mContext.startActivity(intent);
			 }
		 });
		 return convertView;
	 }
	 }
