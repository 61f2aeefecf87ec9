/*
 * Shows the screenings of one film as rows, each with a start time, an end time ending in "结束", a
 * hall name and a row of price entries. getView binds a Plan to a recycled row. The addView helper
 * rebuilds that row's price strip by inflating one child view for each GradeInfo. getTimeHM turns
 * a stored timestamp into hours and minutes. The list can be replaced with udpate, but the list
 * view redraws only after notifyDataSetChanged.
 */
package cn.yy.ui.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.data.querydata.GradeInfo;
import cn.yy.base.bean.data.querydata.Plan;
import cn.yy.utils.HLog;
import cn.yy.utils.MathUtil;
import cn.yy.utils.StringUtil;

import java.util.List;

/**
 * Description: 指定影院的影片的排期适配器1<br>
 */
public class PlanActivityListViewAdapter extends BaseAdapter {
	
	private static final String TAG = PlanActivityListViewAdapter.class.getSimpleName();
	
	private Context context;
	private Handler handler ;
	private List<Plan> filmPlanList;
	

	public PlanActivityListViewAdapter(Context context,
			Handler handler, List<Plan> filmPlanList) {
		super();
		this.context = context;
		this.handler = handler;
		this.filmPlanList = filmPlanList;
	}

	/**
	 * Only swaps the list reference. The caller has to trigger notifyDataSetChanged for the rows
	 * to redraw.
	 */
	public void udpate(List<Plan> filmPlanList) {
		
		this.filmPlanList = filmPlanList;
	}
	
	@Override
	public int getCount() {
		return filmPlanList != null ? filmPlanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through getItem, so anything that needs a Plan must read it from
		// the list it passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取组件布局查找器
			convertView = LayoutInflater.from(this.context).inflate(R.layout.plan_activity_listview_item, null);
			holder.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
			holder.tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
			holder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
			holder.tv_hallName = (TextView) convertView.findViewById(R.id.tv_hallName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null element in the list is allowed and is drawn as an empty row.
		Plan plan = filmPlanList.get(position);
		
		if(plan == null){
			
			// A null plan gives a blank row; addView clears the prices.
			holder.tv_startTime.setText("");
			holder.tv_endTime.setText("");
			holder.tv_hallName.setText("");
			addView(holder.ll_price,position,plan);
			
		}else{
			

			String playTime=plan.getPlaytime();
			String endTime = plan.getEndtime();
			
			playTime = getTimeHM(playTime);
			// The suffix is added even when getTimeHM returns "", so a missing end time shows "结束"
			// on its own.
			endTime = getTimeHM(endTime)+"结束";
			
			HLog.d("", "-->>playTime="+playTime);

			holder.tv_startTime.setText(playTime);
			holder.tv_endTime.setText(endTime);
			
			String hallName = StringUtil.checkNull(plan.getHallName());	// 放映厅
			holder.tv_hallName.setText(hallName);
			
			addView(holder.ll_price,position,plan);
		}

		return convertView;
	}
	
	/**
	 * add view to ll
	 * @param ll_price
	 */
	private void addView(LinearLayout ll_price,int index, Plan plan) {
		
		// A recycled row still holds the previous plan's price children, so they are cleared
		// before new ones are added. With a null plan or a null grade list, the strip stays empty.
		ll_price.removeAllViewsInLayout();
		
		LayoutInflater flater = LayoutInflater.from(this.context);
		
		if(plan != null){
			
			List<GradeInfo> gradeInfoList = plan.getGradeInfo();
			 
			if(gradeInfoList != null){
				
				// Adds one inflated child per GradeInfo, keeping the list's order. For example,
				// three grades give three price entries.
				for(int i=0; i<gradeInfoList.size(); i++) {
					
					LinearLayout ly = (LinearLayout) flater.inflate(R.layout.plan_activity_listiview_item_view, null);
					TextView tv_price = (TextView) ly.findViewById(R.id.tv_price);	// 价格
					TextView tv_name = (TextView) ly.findViewById(R.id.tv_name);	// 类型名称
					
					GradeInfo gradeInfo = gradeInfoList.get(i);
					
					String finalPriceStr = null;
					String gradeName = null;
					// A null GradeInfo still gets a child, with an empty name and a price of 0.0.
					if(gradeInfo != null){
						finalPriceStr = gradeInfo.getFinalPrice(); // 最后的价格
						gradeName = gradeInfo.getGrade_name();		// 类型名称
					}
					tv_name.setText(StringUtil.checkNull(gradeName));
					

					double finalPriceDouble = 0d;
					
					// An empty price string stays 0.0. Otherwise the string is parsed with
					// Double.valueOf and passed through MathUtil.double2Decimal before display.
					if(!StringUtil.isEmpty(finalPriceStr)){
						finalPriceDouble = MathUtil.double2Decimal(Double.valueOf(finalPriceStr));
					}
					
					// The double is joined to the "￥" sign with string concatenation, so 0 shows
					// as "￥0.0".
					tv_price.setText("￥"+finalPriceDouble);

					ll_price.addView(ly);
				}
			}
		}
    }

	class ViewHolder {
		public TextView tv_hallName;	// 放映厅
		TextView tv_startTime, tv_endTime;	//开始时间 结束时间
		LinearLayout ll_price;
	}
	
	/**
	 * 获得时间
	 * 
	 * @param time
	 * @return
	 */
	private String getTimeHM(String time) {
		// After every 'T' is replaced with a space, splitStr splits on that space. The second
		// piece is kept and cut to its first five characters, so a piece "14:30:00" becomes
		// "14:30". An empty input returns "".
		String s = " ";
		String time2 = "";
		try {
			if(StringUtil.isEmpty(time)){
				
				time2 = "";
				
			}else{

				time = time.replace("T", s);
				// 切割字符串
				String[] str = StringUtil.splitStr(time, s);
				if (str != null && str.length>0) {
					time2 = str[1];
				}
				if(!StringUtil.isEmpty(time2)){
					
					time2 = time2.substring(0, 5);
				}
			}
		} catch (Exception e) {
			// Any exception here, such as splitStr giving a single piece or a piece shorter than
			// five characters, is only logged. The method then returns whatever time2 held at that
			// point.
			e.printStackTrace();
		}
		return time2;
	}
	
	 
}
