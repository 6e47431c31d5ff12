/*
 * Issues the network requests behind the supervision assignment screens: a paged list query, one
 * assignment's detail and word-form detail, single and full feedback, marking an assignment read,
 * and submitting processing or feedback. Each public method builds the request parameters and
 * hands them to the HttpUtil singleton together with the caller's Activity, progress HUD and
 * requestCode. The result comes back through an anonymous HttpCall. On success the raw reply is
 * logged, parsed with the shared Gson instance into the wrapper type that fits the endpoint, and
 * passed to mBaseNet.onRequestSuccess under the same requestCode, so callers tell replies apart by
 * that code. In most methods failures are forwarded to mBaseNet.onRequestFaild with that code.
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
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.AssignDetailsWord;
import cn.selletia.heartsafetymerchant.model.market.AssignFeedbackWord;
import cn.selletia.heartsafetymerchant.model.market.SupervisionAssign;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The BaseNet given to the constructor goes to BasePresenter, and every callback here reports
 * through the inherited mBaseNet field.
 */
public class SupervisionPresenter extends BasePresenter {
    public SupervisionPresenter(BaseNet baseNet) {
        super(baseNet);
    }

    /**
     * Picks the endpoint and the stages/statuss filters from type and status, then posts the page
     * request. With type 0, status values 0 to 3 choose the all, unprocessed, process-feedback or
     * time-out endpoint. With type 1 the endpoint is fixed and status only sets a filter: 1 gives
     * stages COMPLETE and 2 gives statuss ALREADY_WITHDRAW. Example: type 0 and status 2 post to
     * assignqueryProcessFeedback with stages PROCESS_FEEDBACK and statuss null.
     */
    public void assignquery(Activity ac, String startTimeStr, String endTimeStr, String name,
                            int type, int status, String page, ZProgressHUD zProgressHUD,
                            int requestCode) {
        String url = null;
        // Both filters stay null unless a case sets them, and HashMap accepts the null, so the key
        // is still put with no value.
        String stages = null;
        String statuss = null;
        Map<String, String> param = new HashMap<String, String>();
        switch (type) {
            case 0:
                // Set before the inner switch so that a type-0 status outside 0 to 3 still queries
                // the all endpoint.
                url = Constants.assignqueryAll;
                switch (status) {
                    case 0:
                        url = Constants.assignqueryAll;
                        break;
                    case 1:
                        url = Constants.assignqueryUnProcess;
                        stages = "UN_PROCESS";
                        break;
                    case 2:
                        url = Constants.assignqueryProcessFeedback;
                        stages = "PROCESS_FEEDBACK";
                        break;
                    case 3:
                        url = Constants.assignqueryTimeOut;
                        statuss = "ALREADY_TIME_OUT";
                        break;
                }
                break;
            case 1:
                url = Constants.assignqueryAlready;
                switch (status) {
                    case 0:
                        break;
                    case 1:
                        stages = "COMPLETE";
                        break;
                    case 2:
                        statuss = "ALREADY_WITHDRAW";
                        break;
                }
                break;
        }
        // The organisation name and both dates are sent exactly as the caller passed them, with no
        // trimming or format check here.
        param.put("orgName", name);
        param.put("stages", stages);
        param.put("statuss", statuss);
        param.put("page", page);
        // The page size is fixed at 10; page is the caller's page number as text, so the caller
        // must step it to load further pages.
        param.put("pagesize", "10");
        param.put("startDate", startTimeStr);
        param.put("endDate", endTimeStr);
        HttpUtil.getInstance().PostTokenPkey(ac, url, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  列表-----", data);
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ResultPage<SupervisionAssign> at runtime, which a plain class literal would
                    // lose to erasure.
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<ResultPage<SupervisionAssign>>() {
                    }.getType()));
                } catch (Exception e) {
                    // A reply that fails to parse is only printed, and no callback reaches
                    // mBaseNet for this requestCode.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {
                mBaseNet.onRequestFaild(requestCode, e);
            }
        });
    }

    /**
     * Loads one assignment as Result1<SupervisionAssign>. The string concatenation turns a null
     * assignPkey into the text "null" rather than a null value.
     */
    public void assignDetail(Activity ac, String assignPkey, String appid, ZProgressHUD zProgressHUD,
                             int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("assignPkey", "" + assignPkey);
        param.put("appid", appid);
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.assignDetail, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  详情-----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1<SupervisionAssign>>() {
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

    /**
     * Takes the same parameters as assignDetail but posts to assignDetailWord and parses the reply
     * into AssignDetailsWord.
     */
    public void assignDetailWord(Activity ac, String assignPkey, String appid, ZProgressHUD zProgressHUD,
                                 int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("assignPkey", "" + assignPkey);
        param.put("appid", appid);
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.assignDetailWord, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  详情word-----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1<AssignDetailsWord>>() {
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

    /**
     * Fetches a single feedback entry by its own pkey, with no appid, and parses it as
     * Result1<AssignFeedbackWord>.
     */
    public void assignFeedbackOne(Activity ac, String pkey, ZProgressHUD zProgressHUD,
                                  int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("pkey", pkey);
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.assignFeedbackOne, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  反馈word-----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1<AssignFeedbackWord>>() {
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

    /**
     * Fetches every feedback entry of one assignment. ResultList1 is used because the reply holds
     * a list of AssignFeedbackWord, not one item.
     */
    public void assignFeedbackAll(Activity ac, String appid, String assignPkey, ZProgressHUD zProgressHUD,
                                  int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("appid", appid);
        param.put("assignPkey", assignPkey);
        HttpUtil.getInstance().PostTokenPkey(ac, Constants.assignFeedbackAll, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  反馈word所有-----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<ResultList1<AssignFeedbackWord>>() {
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

    /**
     * Marks the assignment as read by posting through PostJsonToken3 instead of PostTokenPkey. The
     * reply is parsed as a raw Result1 because no payload type is given.
     */
    public void assigninsRead(Activity ac, String appid, String assignPkey, ZProgressHUD zProgressHUD,
                              int requestCode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("assignPkey", assignPkey);
        param.put("appid", appid);
        HttpUtil.getInstance().PostJsonToken3(ac, Constants.assigninsRead, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("-----交办单  点击读取,消除红点----", data);
                try {
                    mBaseNet.onRequestSuccess(requestCode, MyApplication.gson.fromJson(data, new TypeToken<Result1>() {
                    }.getType()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String e) {

            }
        });
    }
    /**
     * param is taken as an Object and passed on unchanged, so the caller builds the whole request
     * body for the processing step.
     */
    public void assignAddProcess(Activity ac, Object param, ZProgressHUD zProgressHUD,
                                 int requestCode) {
        HttpUtil.getInstance().PostJsonToken3(ac, Constants.assignAddProcess, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  处理-----", data);
                try {
                    // Raw Result1 with no type argument, so only the wrapper is read and any
                    // payload is left untyped.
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

    /**
     * Like assignAddProcess, the caller-built body is passed unchanged to PostJsonToken3, here to
     * submit feedback on an assignment.
     */
    public void assignFeedbackCommit(Activity ac, Object param, ZProgressHUD zProgressHUD,
                                     int requestCode) {
        HttpUtil.getInstance().PostJsonToken3(ac, Constants.assignFeedbackCommit, param, zProgressHUD, requestCode, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int code, String data) {
                MyLog.d("------交办单  提交反馈-----", data);
                try {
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
