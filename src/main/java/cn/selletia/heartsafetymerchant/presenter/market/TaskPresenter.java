/*
 * Issues the network requests behind the task screens: a filtered, paged task query, the list of
 * task types, one task's details, and adding a feedback entry to a task. Each method fills a
 * parameter map and passes it with the Activity, progress HUD and requestCode to the HttpUtil
 * singleton. In the HttpCall success branch the reply is logged and parsed with the shared Gson
 * into a typed result, which goes to mBaseNet.onRequestSuccess under the same requestCode. Errors
 * go to mBaseNet.onRequestFaild.
 */
package cn.selletia.heartsafetymerchant.presenter.market;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.Task;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskPresenter extends BasePresenter {
    public TaskPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * Sends most filters as given. taskType and feedbackStatus are multi-selection strings that
     * end in one extra character, which is cut off. Both must be non-null because equals is called
     * on them. An empty string skips the cut, so substring never gets a negative end index.
     */
    public void collaborationquery(Activity ac, String startTimeStr, String endTimeStr, String status,
                                   String name, String flag, String taskType, String feedbackStatus, String page,
                                   ZProgressHUD zProgressHUD, int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("startTime", startTimeStr);
        param.put("endTime", endTimeStr);
        param.put("status", status);
        param.put("name", name);
        param.put("flag", flag);
        if (!taskType.equals(""))
            taskType = taskType.substring(0, taskType.length() - 1);
        param.put("taskType", taskType);
        if (!feedbackStatus.equals("")) {
            feedbackStatus =feedbackStatus.substring(0, feedbackStatus.length() - 1);
            // After the last character is cut, display labels are swapped for server codes, so
            // "已反馈,未反馈," is sent as "ALREADY_FEEDBACK,UN_FEEDBACK". Text that matches no label
            // passes through unchanged.
            feedbackStatus =feedbackStatus.replace("已反馈", "ALREADY_FEEDBACK")
                    .replace("未反馈", "UN_FEEDBACK").replace("无需反馈", "EMPTY");
        }
        param.put("feedbackStatus", feedbackStatus);
        param.put("page", page);
        // The page size is fixed at 10, the same as in SupervisionPresenter.
        param.put("pagesize", "10");
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.collaborationquery, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------任务列表-----", data);
                try {
                    // Parsed as a single Result1<Task> rather than a page or list wrapper.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1<Task>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void error(String e) {
                mBaseNet.onRequestFaild(requestCode, e);
            }
        });
    }

    public void typelist(Activity ac, ZProgressHUD zProgressHUD,
                         int requestCode) {
        // No filters are needed, so an empty map is posted. The reply is a list of plain type
        // names, parsed as ResultList1<String>.
        Map<String, String> param = new HashMap<String, String>();
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.typelist, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------获取任务类型-----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<ResultList1<String>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                mBaseNet.onRequestFaild(requestCode, e);
            }
        });
    }

    public void collaborationget(Activity ac, String pkey, String appid, ZProgressHUD zProgressHUD,
                                 int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        // The caller's pkey is sent under the key taskPkey.
        param.put("taskPkey", pkey);
        param.put("appid", appid);
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.collaborationget, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------获取任务详情-----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1<TaskDetails>>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                mBaseNet.onRequestFaild(requestCode, e);
            }
        });
    }

    public void lineadd(Activity ac, String taskPkey, String appid, String feedbackUnit, String content, ArrayList files, ZProgressHUD zProgressHUD,
                        int requestCode) {
        //创建集合
        Map<String, Object> map = new HashMap<>();
        // taskPkey and appid are nested in a taskCode object rather than placed at the top level.
        // files is put into the map as given. The map goes through PostJsonToken3, which takes an
        // Object, rather than PostTokenPkey's flat String map, so nested maps and lists can be
        // sent.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("appid", appid);
        map1.put("taskPkey", taskPkey);
        map.put("taskCode", map1);
        map.put("feedbackUnit", feedbackUnit);
        map.put("content", content);
        map.put("files", files);
        HttpUtil.getInstance().PostJsonToken3(ac, Constants.lineadd, map, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------新增任务反馈-----", data);
                try {
                    // Parsed as a raw Result1 because adding feedback expects no typed payload
                    // back.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                mBaseNet.onRequestFaild(requestCode, e);
            }
        });
    }
}
