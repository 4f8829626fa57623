/*
 * Fragment base that ties a single loader, always with id 0, to the fragment's lifecycle. Once the
 * activity exists, subclass arguments are read and the loader is started, and reload restarts it.
 * Subclasses supply the LoaderCallbacks methods.
 */
package com.telvevo.framework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;

import com.telvevo.framework.AppConstants;
import com.telvevo.framework.content.BaseLoader;
import com.telvevo.framework.util.Logger;

public abstract class BaseFragment<T, D> extends Fragment implements LoaderManager.LoaderCallbacks<D>, AppConstants {
	protected LayoutInflater inflater;
	protected int loaderId = 0;
	private BaseLoader<D> loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (inflater == null) {
			inflater = LayoutInflater.from(getActivity());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		readArguments(savedInstanceState);
		// readArguments runs first so that the loader is created after the subclass has its
		// arguments.
		loader = (BaseLoader<D>) getLoaderManager().initLoader(0, null, this);
		Logger.info("initLoader");
	}

	/**
	 * 读取参数
	 */
	protected abstract void readArguments(Bundle savedInstanceState);

	public void reload() {
		if (loader != null) {
			getLoaderManager().restartLoader(0, null, this);
			Logger.info("restartLoader");
		} else {
			Logger.info("mLoader is null，" + " reload failure.");
		}
	}

}
