/*
 * Shows service groups as rows, each with a heading taken from titles and a nested MyGridView
 * filled with that group's entries. The row position picks the grid adapter: positions 0 to 3 each
 * build their own FUWULIST adapter from the matching inner list, and the adapter class decides
 * what a tap inside that group does. Only row 3 also sets an item click on its grid, mapping entry
 * identifiers to fixed web pages opened in WebviewActivity. titles is indexed by the same row
 * position as list, so when titles is non-null it needs at least as many entries as list.
 */
package com.briravio.jixi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briravio.jixi.R;
import com.briravio.common.base.WebviewActivity;
import com.briravio.jixi.entity.FUWUListInfo;
import com.briravio.common.widget.CircleImageView;
import com.briravio.jixi.view.MyGridView;

import java.util.List;

public class FUWU_adapter extends BaseAdapter {


    private Context context;
    /**
     * One inner list per row; its size is the number of groups shown.
     */
    private List<List<FUWUListInfo>> list;
    /**
     * Row headings; when null, the heading view is left untouched.
     */
    private List<String> titles;

    /**
     * Hold the adapter last built for each group; a new one replaces it every time that row is
     * bound.
     */
    private  FUWULIST_adapter1 adapter1;
    private  FUWULIST_adapter2 adapter2;
    private  FUWULIST_adapter3 adapter3;
    private  FUWULIST_adapter4 adapter4;

    public FUWU_adapter(Context context, List<List<FUWUListInfo>> list, List<String> titles) {
        this.context = context;
        this.list = list;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FUWUHolder holder=null;
       if(convertView==null){
           holder=new FUWUHolder();
           convertView= LayoutInflater.from(context).inflate(R.layout.item_listview_fuwu,null);
           holder.gridView=(MyGridView)convertView.findViewById(R.id.gv_fuwu);
           holder.tv_title=(TextView) convertView.findViewById(R.id.tv_fuwu_head_title);
           convertView.setTag(holder);
       }else {
           holder=(FUWUHolder)convertView.getTag();
       }
       if(titles!=null){
           holder.tv_title.setText(titles.get(position));
       }


        if(list!=null&&list.size()>0){
            // A view recycled from row 3 still carries that row's item click.
            holder.gridView.setOnItemClickListener(null);

            // Groups are paired with a fixed adapter class by position, so the order of list
            // decides which tap behavior each group gets.
            if(position==0){
                adapter1=new FUWULIST_adapter1(context,list.get(0));
                // Building a fresh adapter on each bind makes the grid reflect the current inner
                // list.
                holder.gridView.setAdapter(adapter1);
            }else if(position==1){
                adapter2=new FUWULIST_adapter2(context,list.get(1));
                holder.gridView.setAdapter(adapter2);
            }else if(position==2){
                adapter3=new FUWULIST_adapter3(context,list.get(2));
                holder.gridView.setAdapter(adapter3);
            }else if(position==3){
                adapter4=new FUWULIST_adapter4(context,list.get(3));
                holder.gridView.setAdapter(adapter4);
                // Entries of the last group open external mobile sites in the in-app web view
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // An identifier matching none of the four branches makes the tap do
                        // nothing.
                        if(list.get(3).get(position).getIdentifier().equals("rencaizhaopin")){
                            // Each branch passes a fixed url and a page title as extras for
                            // WebviewActivity.
                            context.startActivity(new Intent(context,WebviewActivity.class).putExtra("url","https://m.zhaopin.com/all-489/").putExtra("title","人才招聘"));
                        }else if(list.get(3).get(position).getIdentifier().equals("shiwuzhaoling")){
                            context.startActivity(new Intent(context,WebviewActivity.class).putExtra("url","http://m.shiwurenling.com/").putExtra("title","失物招领"));
                        }else if(list.get(3).get(position).getIdentifier().equals("hcpcx")){
                            context.startActivity(new Intent(context,WebviewActivity.class).putExtra("url","http://m.ctrip.com/webapp/train/v2/index?sourceid=2126&allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID&sepopup=4#/index").putExtra("title","火车票查询"));
                        }else if(list.get(3).get(position).getIdentifier().equals("weizhangchaxun")){
                            context.startActivity(new Intent(context,WebviewActivity.class).putExtra("url","http://m2.weizhang8.cn/").putExtra("title","违章查询"));
                        }
                    }
                });

            }

        }

        return convertView;
    }

    /**
     * Holds the row's heading and nested grid, looked up once when the row is inflated.
     */
    class FUWUHolder{

        CircleImageView civ_head;
        TextView tv_title;
        MyGridView gridView;
    }
}
