/*
 * Wraps the path of an uploaded picture and turns an upload reply into a list of them: getclazz2
 * reads "UploadInfo" from the JSON object, and Gson maps each element's "FilePath" key.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**PhoneFile
 * 描述: 上传图片
 */
public class PhoneFile {
    private String FilePath;

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
    /**获取集合的方法
     */
    public static List<PhoneFile> getclazz2(String responses){
        List<PhoneFile> clazz=null;
        if(responses==null||TextUtils.equals(responses,"null")){
            return null;
        }
        try {
            JSONObject jsonObject=new JSONObject(responses);
            String str=jsonObject.getString("UploadInfo");
            if(TextUtils.isEmpty(str)){
                return null;
            }
            Gson gson=new Gson();
            // A reply whose "UploadInfo" is not a JSON array fails here, is caught, and yields
            // null.
            clazz=gson.fromJson(str, new TypeToken<List<PhoneFile>>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return clazz;
    }
}
