/*
 * Lists a product's contracts from data passed in rather than fetched. onCreateView takes the
 * ListModel from the host intent's "contracts" extra, and onCreateLoader hands a
 * ContractsRefreshTask to runOnActivity instead of creating a loader. Each row shows a contract
 * name, and selecting a row opens its url in CommonWebActivity.
 */
package com.telvevo.android.mm.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMListFragment;
import com.telvevo.android.mm.model.Contract;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.ui.other.CommonWebActivity;

public class ContractsFragment extends BaseCMListFragment<Contract> {
	ListModel<Contract> contracts = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		// This is an unchecked cast; ProductDetailActivity puts product.contracts under this key.
		contracts = (ListModel<Contract>) (activity.getIntent().getSerializableExtra("contracts"));

		// 加载到View
		return inflater.inflate(R.layout.fragment_contracts, null);
	}

	@Override
	public Loader<ListModel<Contract>> onCreateLoader(int arg0, Bundle arg1) {
		runOnActivity(new ContractsRefreshTask(this));

		// No loader is returned, so no HTTP request is made for this list.
		return null;
	}

	@Override
	protected View createItemView(Contract model, int position, View convertView, ViewGroup parent) {
		ContractsViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_contracts, null, false);
			holder = new ContractsViewHolder();
			holder.contractNameTev = (TextView) convertView.findViewById(R.id.contract_name_tev);
			convertView.setTag(holder);
		} else {
			holder = (ContractsViewHolder) convertView.getTag();
		}

		// TextUtils.isEmpty covers both null and "", so either one falls back to the generic
		// label.
		if (TextUtils.isEmpty(model.name)) {
			holder.contractNameTev.setText("合同");
		} else {
			holder.contractNameTev.setText(model.name);
		}

		return convertView;
	}

	@Override
	protected void onItemSelected(Contract contract) {
		Intent intent = new Intent(getContext(), CommonWebActivity.class);
		intent.putExtra("url", contract.url);
		// This is the same title as ContractsActivity's toolbar.
		intent.putExtra("title", "合同样本");
		this.startActivity(intent);
	}

	private class ContractsViewHolder {
		TextView contractNameTev;
	}
}
