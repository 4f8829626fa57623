/*
 * Lists the contracts passed in the host activity's intent, downloads and opens a tapped
 * contract's PDF, and offers an email menu action. onCreateView reads the "contracts" extra, and
 * onCreateLoader returns no loader but posts ContractReloadTask, which pushes that list into
 * onListLoaded. A tap asks the server for download parameters; onRequestSuccess then opens a
 * cached copy, starts a download, or, lacking storage permission on API 23 and up, stores the URL
 * and target file in pendingUrl and pendingFile until onRequestPermissionsResult resumes the
 * download.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Contract;
import com.telvevo.android.mm.model.DownloadParams;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.ui.me.mail.SendEmailActivity;
import com.telvevo.android.mm.util.PDFUtil;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.PermissionsChecker;
import com.telvevo.framework.util.StorageUtils;

import java.io.File;

/**
 * 投资合同列表
 */
public class InvestContractListFragment extends BaseCMListFragment<Contract> {
    /**
     * Request code that lets onRequestPermissionsResult recognise the storage request made in
     * onRequestSuccess.
     */
    private static final int REQUEST_WRITE_STORAGE=1;
    /**
     * Contract list from the intent; null until onCreateView runs, and read by ContractReloadTask.
     */
    ListModel<Contract> contracts =null;
    /**
     * The "id" extra, forwarded unchanged to SendEmailActivity from the menu.
     */
    private String contractId;
    /**
     * The "type" extra; forwarded to SendEmailActivity only when present.
     */
    private String type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, so the email action appears.
        setHasOptionsMenu(true);
        contractId = this.getActivity().getIntent().getStringExtra("id");
        type = this.getActivity().getIntent().getStringExtra("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-read on every view creation; the extra must be a ListModel of Contract for this cast
        // to succeed.
        contracts = (ListModel<Contract>) getActivity().getIntent().getSerializableExtra("contracts");
        return inflater.inflate(R.layout.fragment_investcontractlist, null);
    }

    @Override
    public Loader<ListModel<Contract>> onCreateLoader(int i, Bundle bundle) {
        // Filling is handed to the activity thread via ContractReloadTask, so the list content
        // comes only from the intent's contracts.
        runOnActivity(new ContractReloadTask(this));
        return null;
    }

    @Override
    protected View createItemView(Contract o, int i, View view, ViewGroup viewGroup) {
        View itemView;
        ContractViewHolder viewHolder;
        // View-holder reuse: a new row is inflated and its TextView cached in the tag once; a
        // recycled row gets its holder back from the tag.
        if (view == null) {
            itemView=inflater.inflate(R.layout.list_contracts, null, false);
            viewHolder=new ContractViewHolder();
            viewHolder.nameView=(TextView)itemView.findViewById(R.id.contract_name_tev);
            itemView.setTag(viewHolder);
        }else {
            itemView=view;
            viewHolder=(ContractViewHolder) view.getTag();
        }

        // A null or empty name falls back to the generic contract label so a row is never blank.
        if(TextUtils.isEmpty(o.name)){
            viewHolder.nameView.setText("合同");
        }else {
            viewHolder.nameView.setText(o.name);
        }

        return itemView;
    }
    /**
     * Caches the name TextView so recycled rows skip findViewById.
     */
    private class ContractViewHolder{
        TextView nameView;
    }

    @Override
    protected void onItemSelected(Contract o) {
        // URLs without ".pdf" are ignored. replace rewrites every occurrence, e.g. "a/b.pdf"
        // becomes "a/b_m.pdf", and that URL goes to the download-parameter endpoint tagged
        // DOWNLOAD_TYPE.
        if(!TextUtils.isEmpty(o.url) && o.url.indexOf(".pdf")>-1){
            String url = o.url.replace(".pdf", "_m.pdf");
            requestGet(DOWNLOAD_TYPE, EndPoint.getDonwloadParamUrl(url),DownloadParams.class);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        super.onRequestSuccess(tag, data);

        // Only DOWNLOAD_TYPE responses are handled here; any other tag gets only the super
        // handling.
        switch (tag){
            case DOWNLOAD_TYPE:{
                DownloadParams downloadParams = (DownloadParams) data;
                if(!TextUtils.isEmpty(downloadParams.url)) {
                    // The cache file name comes from the download URL, so a repeat tap on the same
                    // contract finds the earlier download at f and opens it directly.
                    String fileName=StorageUtils.getMd5FileName(downloadParams.url,"pdf");
                    File f= StorageUtils.getCacheFile(getContext(), "cs", fileName);
                    if(f.exists()){
                        Logger.debug("file has exist :"+f.getAbsolutePath());
                        PDFUtil.openPdfReader(getActivity(),f);
                    }else {
                        // Storage permission is checked only when a download is needed; an
                        // existing cached file opens without it.
                        if(PermissionsChecker.lacksPermissions(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            showToast("存储文件权限已经被系统禁止");
                            // Runtime permission requests exist only from API 23; on older systems
                            // the toast is the only outcome.
                            if(Build.VERSION.SDK_INT>=23){
                                // remember the download and ask for the storage permission
                                pendingUrl=downloadParams.url;
                                pendingFile = f;
                                // Only one permission is requested, which is why
                                // onRequestPermissionsResult checks just the first result.
                                String[] perms= {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                requestPermissions(perms, REQUEST_WRITE_STORAGE);
                            }
                        }else {
                            showProgressMessage("下载中...");
                            // The empty tag is fine because onDownloadSuccess does not look at the
                            // tag.
                            downloadFile("", downloadParams.url, f);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Set only when a permission request is made; onRequestPermissionsResult reads them to resume
     * the download.
     */
    private String pendingUrl =null;
    private File pendingFile=null;
    @Override
    public void onDownloadSuccess(String tag, File obj) {
        super.onDownloadSuccess(tag, obj);
        // Opens the PDF only when a file came back and exists; a null or missing file is ignored.
        if(obj!=null && obj.exists()){
            Logger.debug("down file to: "+obj.getAbsolutePath());
            PDFUtil.openPdfReader(getActivity(),obj);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==REQUEST_WRITE_STORAGE) {
            // 请求存储文件权限
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // An empty result array, as when the request is interrupted, counts as denied.
            if(granted){
                showProgressMessage("下载中...");
                // Resumes the download saved in pendingUrl and pendingFile by onRequestSuccess.
                downloadFile("", pendingUrl, pendingFile);
            }else {
                showToast("存储文件权限已经被系统禁止");
            }
        }
    }
    /**
     * Tag shared by the requestGet in onItemSelected and the switch in onRequestSuccess.
     */
    private static final String DOWNLOAD_TYPE="download";
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the id matched in onOptionsItemSelected.
        menu.add(0,1,0,"发送邮件").setTitle("发送邮件").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 1:{
                Intent intent = new Intent(getContext(), SendEmailActivity.class);
                // contractId is whatever the launching intent held under "id", possibly null.
                intent.putExtra("id", contractId);
                if(type != null ){
                    intent.putExtra("type", type);
                }
                startActivity(intent);
            }
            break;
        }
        // super runs for every item, including the handled email item.
        return super.onOptionsItemSelected(item);
    }
}
