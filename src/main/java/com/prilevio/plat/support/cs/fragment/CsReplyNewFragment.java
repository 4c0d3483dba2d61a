/*
 * Lists new replies page by page, ten per request, passing filter 0 to the shared list request.
 * initView installs the adapter and asks for page 0, and each paging event from the list asks for
 * currentPage. onSuccess appends that page, advances currentPage and turns paging off after the
 * last page. Failures and timeouts only end the loading state, so the next paging event retries
 * the same page.
 */
package com.prilevio.plat.support.cs.fragment;

import android.view.View;

import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.request.CsNewOrOldReplyRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CsReplyListResponse;
import com.prilevio.plat.support.callback.OnPagingListener;
import com.prilevio.plat.support.cs.adapter.ReplyNewAdapter;
import com.prilevio.plat.support.cs.bean.CsReplyItemBean;
import com.prilevio.plat.support.widget.PagingListView;
import com.prilevio.sdk.R;

import java.util.ArrayList;

/**
 * Paged list of new replies, filter 0 in the shared request; pages start at 0 here.
 */
public class CsReplyNewFragment extends ControlBaseFragment {
    private PagingListView listView;
    private ReplyNewAdapter adapter;
    /**
     * All items received so far; the first page's list is adopted as is and later pages are
     * appended to it.
     */
    private ArrayList<CsReplyItemBean> csReplys;
    private final int pageSize = 10;
    /**
     * Next page to request. It advances only on a successful response, never on a failure or
     * timeout.
     */
    private int currentPage = 0;
    private int current;

    @Override
    protected int LayoutId() {
        return R.layout.efun_pd_cs_reply;
    }


    @Override
    protected String initTitle() {
         return getString(R.string.cs_reply_new_title);
    }

    @Override
    public boolean loadImmediately() {
        return true;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }

    @Override
    public void initView(View view) {
        listView = (PagingListView) view.findViewById(AndroidScape.E_id.paging_listview);
        adapter = new ReplyNewAdapter(getContext());
        // Pages count from 0, as in the old-replies list and the stop rule in onSuccess.
        currentPage = 0;
        listView.setEnable(true);
        listView.setAdapter(adapter);
        requestData(createRequest(currentPage));
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initListeners() {
          listView.setOnPagingListener(new OnPagingListener() {
              @Override
              public void onPaging() {
                  requestData(createRequest(currentPage));
              }
          });
    }

    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
        super.onSuccess(requestType, baseResponse);
        if (requestType == 53) {
            CsReplyListResponse response= (CsReplyListResponse) baseResponse;
            if (csReplys==null) {
                csReplys = response.getData().getCsReplyItemBeans();
            }else {
                csReplys.addAll(response.getData().getCsReplyItemBeans());
            }
            adapter.appendDatas(response.getData().getCsReplyItemBeans());
            // Ends the list's loading state so that it can raise the next paging event.
            listView.completePaging();
            currentPage++;

            // With totalPage 3, paging stops once currentPage reaches 3, after pages 0, 1 and 2.
            if (currentPage+1 > response.getData().getTotalPage()){
                listView.setEnable(false);
            }
        }
    }

    @Override
    public void onFailure(int requestType, PlatBaseRequest platBaseRequest) {
        super.onFailure(requestType, platBaseRequest);
        // Ends the loading state while currentPage stays put, so the next paging event asks for
        // the same page again.
        listView.completePaging();
    }

    @Override
    public void onTimeout(int requestType, PlatBaseRequest platBaseRequest) {
        super.onTimeout(requestType, platBaseRequest);
        listView.completePaging();
    }

    /**
     * Type 53 is what onSuccess checks. The last argument 0 selects new replies, where
     * CsReplyOldFragment passes 1.
     */
    private CsNewOrOldReplyRequest createRequest(int currentPage) {
        CsNewOrOldReplyRequest oldOrNewReplyRequest = new CsNewOrOldReplyRequest(getActivity(), PlatDataManager.getInstanse().getUserData().getToken(), currentPage, pageSize, 0);
        oldOrNewReplyRequest.setReqType(53);
        return oldOrNewReplyRequest;
    }
}
