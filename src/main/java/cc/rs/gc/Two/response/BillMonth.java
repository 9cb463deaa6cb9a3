/*
 * Models a selectable month entry with a number, a date label and a selection flag. getclazz2
 * reads the "BillMonth" array out of a JSON object and maps it to a list with Gson.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class BillMonth {

	private String MonthNumber;
	private String MonthDate;
    /**
     * Uses the boxed type but starts as false, so a new entry reads as unselected until setFlag is
     * called.
     */
    private Boolean flag=false;//是否选中

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getMonthNumber() {
		return MonthNumber;
	}

	public void setMonthNumber(String MonthNumber) {
		this.MonthNumber = MonthNumber;
	}

	public String getMonthDate() {
		return MonthDate;
	}

	public void setMonthDate(String MonthDate) {
		this.MonthDate = MonthDate;
	}
	public static List<BillMonth> getclazz2(String content){
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				// getString throws when the key is missing, and the catch below turns that into
				// null.
				String billmonth= new JSONObject(content).getString("BillMonth");
				if(TextUtils.isEmpty(billmonth))
					return null;
				Gson gson=new Gson();
				List<BillMonth> billMonthS=gson.fromJson(billmonth,  new TypeToken<List<BillMonth>>(){}.getType());
				return billMonthS;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
