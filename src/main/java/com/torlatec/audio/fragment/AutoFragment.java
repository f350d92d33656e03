/*
 * Builds and drives a parameter panel for one layout group, keeping its item views, the device and
 * effect parameter registries, the per-product saved table and the device in step. initView builds
 * the views from groupList and indexes the params that carry linkage rules. initData and onVisible
 * then fill values from the saved table (group type 1) or from the device registry. User edits go
 * through onValueChanged, which stores the value, applies linkage rules and sends through the
 * hosting MainActivity. Preset picks and restores write values into the effect registry, and
 * applyParamValues pushes them out. groupList must be set, by setup or from saved state, before
 * initView, which dereferences it.
 */
package com.torlatec.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torlatec.audio.R;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.activity.MainActivity;
import com.torlatec.audio.base.BaseFragment;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.bean.ParamLinkBean;
import com.torlatec.audio.bean.ParamsModelBean;
import com.torlatec.audio.bean.PreParamBean;
import com.torlatec.audio.bean.PresuppositionValueBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.data.dao.PreinstallDao;
import com.torlatec.audio.data.dao.TiaoParamDao;
import com.torlatec.audio.db.TiaoParamBean;
import com.torlatec.audio.db.bean.PreinstallTabBean;
import com.torlatec.audio.event.SoundChangeEvent;
import com.torlatec.audio.event.UpdateViewEvent;
import com.torlatec.audio.event.RemoteParamEvent;
import com.torlatec.audio.utils.ConfirmDialog;
import com.torlatec.audio.utils.ToastUtil;
import com.torlatec.audio.utils.LogUtil;
import com.torlatec.audio.utils.PresetDialog;
import com.torlatec.audio.viewauto.layout.LayoutViewBuilder;
import com.torlatec.audio.viewauto.layout.ParamRegistry;
import com.torlatec.audio.viewauto.cache.ParamValueStore;
import com.torlatec.audio.viewauto.base.ParamItemView;
import com.torlatec.audio.viewauto.base.PresetItemListener;
import com.torlatec.audio.viewauto.base.PresetActionListener;
import com.torlatec.audio.viewauto.base.ParamValueListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with the layout builder as the value, preset and recover listener, so every
 * control callback lands here.
 */
public class AutoFragment extends BaseFragment implements ParamValueListener, PresetItemListener, PresetActionListener {

	@BindView(R.id.ll_auto_frag)
	LinearLayout mLlaAuto;

	/**
	 * Created anew in each initView; getPreView returns null when the group has no preset view, so
	 * each use checks for null.
	 */
	private LayoutViewBuilder autoViewBuilder;
	/**
	 * Keyed by param number; holds only params from lineType 0 rows whose linkage array is
	 * non-empty. It is null until initView runs.
	 */
	private Map<Integer, LayoutBean.GroupListBean.ParamArrayBean.ParamListBean> linkageParamMap;
	private String logTag;
	private int groupPosition;
	private Context context;
	private LayoutBean.GroupListBean groupList;
	/**
	 * Filled by buildLayout in display order; preset value lists are applied by position, so value
	 * j always goes to paramViews[j].
	 */
	private ArrayList<ParamItemView> paramViews = new ArrayList<>();
	/**
	 * -1 means no preset is selected; set by a preset pick or save, and reset to -1 when the sound
	 * effect changes.
	 */
	private int preSelectedIndex = -1;

	// region 参数工具

	private void applyParamValues() {
		List<ParamsModelBean> sendList;
		ParamsModelBean deviceParam;
		ParamsModelBean effectParam;
		List<Integer> presetValues;
		// For group type 1, values come from each row's first type-5 param (its yusheArray); for
		// other types, the effect registry is copied into the device registry. For example, a
		// yusheArray of [3, 7] sets view 0 to 3 and view 1 to 7, updates the device registry and
		// saved store for both, and sends both in one list.
		if (groupList != null && groupList.getGroupType() == 1) {
			String product = TorlaTecApplication.getInstance().getCurrentProduct();
			for (int i = 0; i < groupList.getParamArray().size(); i++) {
				for (LayoutBean.GroupListBean.ParamArrayBean.ParamListBean paramListBean : groupList.getParamArray().get(i).getParamList()) {
					// Only paramType 5 entries carry the preset value arrays.
					if (paramListBean.getParamType() != 5) {
						continue;
					}
					sendList = new ArrayList<>();
					presetValues = paramListBean.getYusheArray();
					for (int j = 0; j < presetValues.size(); j++) {
						paramViews.get(j).setCurrentValue(presetValues.get(j));
						sendList.add(new ParamsModelBean(paramViews.get(j).getParmNo(), presetValues.get(j)));
						deviceParam = ParamRegistry.getDeviceParam(paramViews.get(j).getParmNo());
						if (deviceParam != null)
							deviceParam.setParamValue(presetValues.get(j));
						ParamValueStore.saveParamValue(product, paramViews.get(j).getParmNo(), presetValues.get(j));
					}
					pushParamModels(sendList);
					// Leaves only this row's param loop after its first type-5 entry; later rows
					// are still scanned and sent separately.
					break;
				}
			}
		} else {
			sendList = new ArrayList<>();
			for (int i = 0; i < paramViews.size(); i++) {
				deviceParam = ParamRegistry.getDeviceParam(paramViews.get(i).getParmNo());
				effectParam = ParamRegistry.getEffectParam(paramViews.get(i).getParmNo());
				// A view whose param is missing from either registry is neither updated nor sent.
				if (deviceParam == null || effectParam == null) continue;
				deviceParam.setParamValue(effectParam.getParamValue());
				paramViews.get(i).setCurrentValue(effectParam.getParamValue());
				// The registry's own object is added, so the sent list and the registry share the
				// same instances.
				sendList.add(deviceParam);
			}
			pushParamModels(sendList);
		}
	}

	private void sendParamToDevice(ParamsModelBean modelBean) {
		// The cast requires the fragment to be attached to a MainActivity.
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.sendParam(modelBean.getParamNo(), 1, modelBean.getParamValue());
	}

	private void pushParamModels(List<ParamsModelBean> models) {
		LogUtil.e(logTag + "Auto Frag   " + "setSoundDate" + "  modelBeanList : " + models.size() + " " + models.toString());
		// The list is filtered in place before sending; the two logs record its size before and
		// after.
		ParamRegistry.filterSendable(models);
		LogUtil.e(logTag + "Auto Frag   " + "setSoundDate" + "  modelBeanList end : " + models.size() + " " + models.toString());
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.sendParamList(0, true, true, models, true);
	}

	// Returns true when the saved params no longer match the views
	private boolean syncSavedParams(List<TiaoParamBean> savedList, ArrayList<ParamItemView> views) {
		// First pass: if any view's param number has no saved row, it returns true at once without
		// deleting anything. Second pass: it deletes saved rows whose number no longer has a view.
		// The result compares the view count with a fresh row count, so 5 views and 6 rows with
		// one stale row gives a deletion, a reload of 5 and false. Exceptions are swallowed and
		// the comparison still runs.
		try {
			for (ParamItemView view : views) {
				boolean paramNoNotEquals = true;
				for (TiaoParamBean saved : savedList) {
					if (saved.getParamNo() == view.getParmNo()) {
						paramNoNotEquals = false;
						break;
					}
				}
				if (paramNoNotEquals) {
					// 新参数
					return true;
				}
			}
			for (TiaoParamBean saved : savedList) {
				boolean viewNotEquals = true;
				for (ParamItemView view : views) {
					if (view.getParmNo() == saved.getParamNo()) {
						viewNotEquals = false;
					}
				}
				if (viewNotEquals) {
					// 需要移除的参数
					TiaoParamDao.getInstance().deleteParam(saved);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return views.size() != TiaoParamDao.getInstance().loadParams(TorlaTecApplication.getInstance().getCurrentProduct()).size();
	}

	private void updateViewsFromSound(SoundEffectBean sound) {

		LogUtil.i(logTag + "Auto Frag " + "preViewSelectIndex.................. " + preSelectedIndex);
		// The preset highlight is restored before values are refreshed, since the views may have
		// been rebuilt.
		if (autoViewBuilder.getPreView() != null && preSelectedIndex >= 0) {
			autoViewBuilder.getPreView().setPreViewSelected(preSelectedIndex);
		}
		// Group type 1 reads saved rows for the current product, matched by param number, and
		// mirrors each value into the device registry before refreshing linkage.
		if (groupList != null && groupList.getGroupType() == 1) {
			List<TiaoParamBean> savedList = TiaoParamDao.getInstance().loadParams(TorlaTecApplication.getInstance().getCurrentProduct());
			for (int i = 0; i < paramViews.size(); i++) {
				for (TiaoParamBean param : savedList) {
					if (param.getParamNo() == paramViews.get(i).getParmNo()) {
						ParamsModelBean deviceParam = ParamRegistry.getDeviceParam(param.getParamNo());
						if (deviceParam != null)
							deviceParam.setParamValue(param.getParamValue());
						paramViews.get(i).setCurrentValue(param.getParamValue());
						refreshLinkage(param.getParamNo());
					}
				}
			}
		} else {
			// Other group types read straight from the device registry; views without a registry
			// entry keep their value.
			for (int i = 0; i < paramViews.size(); i++) {
				ParamsModelBean deviceParam = ParamRegistry.getDeviceParam(paramViews.get(i).getParmNo());
				if (deviceParam == null) continue;
				paramViews.get(i).setCurrentValue(deviceParam.getParamValue());
				refreshLinkage(deviceParam.getParamNo());
			}
		}
	}

	private void refreshLinkage(int condParamNo) {
		// condParamNo is looked up as a param that owns linkage rules; params without rules return
		// at once.
		if (linkageParamMap == null || !linkageParamMap.containsKey(condParamNo)) return;
		LayoutBean.GroupListBean.ParamArrayBean.ParamListBean cond = linkageParamMap.get(condParamNo);
		List<ParamLinkBean> links = cond.getLinkageArray();
		if (links == null || links.size() <= 0) return;
		for (ParamLinkBean link : links) {
			ParamsModelBean condition = ParamRegistry.getDeviceParam(link.getCondParamNo());
			if (condition == null) continue;
			// Only visibility rules (flag bit 2) apply here; value-forcing rules (bit 1) act only
			// on user edits in onValueChanged.
			if ((link.getFlag() & 2) == 0) continue;
			// uiState 1 hides the target when the condition matches. For example, uiState 1 with a
			// match gives hidden and without a match gives shown; any other uiState gives the
			// reverse.
			boolean visible = link.getUiState() != 1;
			if (!link.isConditionMatch(condition.getParamValue())) {
				visible = !visible;
			}
			for (ParamItemView pv : paramViews) {
				if (pv == null) continue;
				if (pv.getParmNo() == link.getParamNo()) {
					pv.setVisible(visible);
					break;
				}
			}
		}
	}

	public int dpToPx(float dp) {
		// Truncates toward zero; 10 dp at density 2.0 gives 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public void setup(String logTag, int position, LayoutBean.GroupListBean group) {
		this.logTag = logTag;
		this.groupPosition = position;
		// A null group leaves any earlier groupList in place.
		if (group != null) {
			this.groupList = group;
		}
	}

	//endregion

	//region 接收  事件

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void UpdateAutoViewEvent(UpdateViewEvent event) {
		LogUtil.e(logTag + "Auto Frag   " + "UpdateAutoViewEvent" + " : " + event.getGroupType());
		// Each group fragment refreshes only for events carrying its own group type.
		if (event.getGroupType() == groupList.getGroupType()) {
			updateViewsFromSound(TorlaTecApplication.getInstance().getCurrentSoundEffect());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RemoteParamEvent event) {
		LogUtil.e(logTag + "Auto Frag   " + "遥控器发来了参数" + " : ");
		// Remote values update only the views and their linkage; the registries and saved store
		// are not written here. Every view with a matching number is updated.
		if (event.getParams() != null && event.getParams().size() > 0) {
			for (ParamsModelBean paramModel : event.getParams()) {
				int no = paramModel.getParamNo();
				for (int j = 0; j < paramViews.size(); j++) {
					if (paramViews.get(j).getParmNo() == no) {
						paramViews.get(j).setCurrentValue(paramModel.getParamValue());
						refreshLinkage(no);
					}
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void soundChange(SoundChangeEvent event) {
		LogUtil.e(logTag + "Auto Frag   soundChange : " + event.getSoundEffect().getSoundName());
		// Views are refreshed first, then the preset highlight is cleared, because a new sound
		// effect no longer matches any preset.
		updateViewsFromSound(event.getSoundEffect());
		if (autoViewBuilder.getPreView() != null) {
			autoViewBuilder.getPreView().clearSelection();
			preSelectedIndex = -1;
		}
	}

	//endregion

	//region 生命周期

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_auto;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores under the same keys that onSaveInstanceState writes; nothing is written there
		// when groupList is null, so both fields stay null on restore.
		if (savedInstanceState != null) {
			logTag = savedInstanceState.getString("my");
			groupList = (LayoutBean.GroupListBean) savedInstanceState.getSerializable("groupList");
		}
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		LogUtil.i(logTag + "Auto Frag " + "生命周期:onVisible.................. ");
		// Values are re-read each time the fragment becomes visible, picking up changes made while
		// it was hidden.
		updateViewsFromSound(TorlaTecApplication.getInstance().getCurrentSoundEffect());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (groupList != null) {
			outState.putString("my", logTag);
			outState.putSerializable("groupList", groupList);
		}
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		LogUtil.i(logTag + "Auto Frag " + "生命周期 :" + "initView" + ".................. " + " hashCode :" + this.getClass().hashCode());
		context = getActivity();
		// Cleared first so a rebuilt view does not append to views from an earlier build.
		paramViews.clear();
		autoViewBuilder = new LayoutViewBuilder();
		// The 10 dp spacing is converted to pixels before it is passed.
		autoViewBuilder.buildLayout(groupList, mLlaAuto, context, paramViews, dpToPx(10));

		if (autoViewBuilder.getPreView() != null) {
			LogUtil.debug(logTag + "Auto Frag CustomPreView .................. ");
			autoViewBuilder.getPreView().initPreData(TorlaTecApplication.getInstance().getCurrentProduct(), groupList.getGroupType());
		}

		autoViewBuilder.setValueListener(this);
		autoViewBuilder.setPreListener(this);
		autoViewBuilder.setRecoverListener(this);
		linkageParamMap = new HashMap<>();
		// Only lineType 0 rows are indexed; lineType 1 rows are read as preset definitions in
		// onRecoverClick.
		for (LayoutBean.GroupListBean.ParamArrayBean arrayBean : groupList.getParamArray()) {
			if (arrayBean.getLineType() == 0) {
				for (LayoutBean.GroupListBean.ParamArrayBean.ParamListBean paramBean : arrayBean.getParamList()) {
					List<ParamLinkBean> links = paramBean.getLinkageArray();
					if (links != null && links.size() > 0) {
						linkageParamMap.put(paramBean.getParamNo(), paramBean);
					}
				}
			}
		}
	}

	@Override
	protected void initData() {

		LogUtil.i(logTag + "Auto Frag " + "生命周期 : " + "initData" + ".................. " + " hashCode :" + this.getClass().hashCode());

		if (groupList != null && groupList.getGroupType() == 1) {

			String product = TorlaTecApplication.getInstance().getCurrentProduct();
			List<TiaoParamBean> savedList = TiaoParamDao.getInstance().loadParams(product);
			// The saved table is reseeded from the type-5 preset arrays when it is empty or out of
			// step with the views; otherwise the saved values are loaded.
			if (savedList == null || savedList.size() == 0 || syncSavedParams(savedList, paramViews)) {

				// Unlike applyParamValues there is no break, so every type-5 entry is applied in
				// order and later arrays overwrite earlier ones.
				for (int i = 0; i < groupList.getParamArray().size(); i++) {
					for (LayoutBean.GroupListBean.ParamArrayBean.ParamListBean line : groupList.getParamArray().get(i).getParamList()) {
						if (line.getParamType() == 5) {
							List<Integer> presetValues = line.getYusheArray();
							LogUtil.i(logTag + "Auto Frag " + "tiaoyintai 11 :  " + presetValues.toString());
							for (int j = 0; j < presetValues.size(); j++) {
								// Each assignment has its own try, so one failure does not stop
								// the remaining values.
								try {
									ParamValueStore.saveParamValue(product, paramViews.get(j).getParmNo(), presetValues.get(j));
									paramViews.get(j).setCurrentValue(presetValues.get(j));
									ParamRegistry.getDeviceParam(paramViews.get(j).getParmNo()).setParamValue(presetValues.get(j));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			} else {
				updateViewsFromSound(TorlaTecApplication.getInstance().getCurrentSoundEffect());
			}


		} else {
			updateViewsFromSound(TorlaTecApplication.getInstance().getCurrentSoundEffect());
		}
	}

	//endregion

	//region 内部点击事件  接口回调

	@Override
	public void onRecoverClick(int action) {
		try {
			// Action 0 saves the current values into a preset slot chosen in a dialog; any other
			// action asks for confirmation and then restores defaults.
			if (action == 0) {
				if (groupList.getGroupType() == 2) {
					// Records an analytics event named by group type; type 1 records none.
					MobclickAgent.onEvent(mContext, "savePresetEQ");
				} else if (groupList.getGroupType() == 3) {
					MobclickAgent.onEvent(mContext, "savePresetReverb");
				}

				List<PresuppositionValueBean.DataBean.AppSoundDtoListBean> mListBean = new ArrayList<>();

				if (autoViewBuilder.getPreView() != null) {
					List<PreParamBean> preParamBeans = autoViewBuilder.getPreView().getPreList();
					for (int i = 0; i < preParamBeans.size(); i++) {
						PresuppositionValueBean.DataBean.AppSoundDtoListBean bean = new PresuppositionValueBean.DataBean.AppSoundDtoListBean();
						bean.setSoundName(preParamBeans.get(i).getPreName());
						mListBean.add(bean);
					}
				}
				// The dialog opens only when the preset view lists exactly four presets; with no
				// preset view the list is empty and nothing happens.
				if (mListBean.size() != 4) {
					return;
				}
				PresetDialog dialog = new PresetDialog();
				dialog.show(getActivity(), mListBean);
				dialog.setOnPresetItemClickListener(new PresetDialog.OnPresetItemClickListener() {
					@Override
					public void onItemClick(int pos, String name) {
						LogUtil.debug(
								logTag + "Auto Frag CustomPreView .........PreinstallItemClick......... itemSelect: " + pos + " text :" + name);

						// Looks up the stored preset row for this product, group type and slot; if
						// none exists, nothing is saved.
						PreinstallTabBean find = PreinstallDao.getInstance().findPreinstall(TorlaTecApplication.getInstance().getCurrentProduct(), groupList.getGroupType(), pos);
						if (find != null) {
							List<Integer> listNum = new ArrayList<>();
							// One value per view, in view order, as a pick applies them by position.
							// Where the device registry has no entry the effect's value is kept, so
							// a pick leaves that parameter as it is.
							for (ParamItemView pv : paramViews) {
								ParamsModelBean model = ParamRegistry.getDeviceParam(pv.getParmNo());
								if (model == null)
									model = ParamRegistry.getEffectParam(pv.getParmNo());
								listNum.add(model != null ? model.getParamValue() : 0);
							}
							PreParamBean bean = new PreParamBean();
							bean.setPreName(name);
							bean.setPreNums(listNum);
							// The name and values are stored as JSON in the row; the list is then
							// reloaded and the saved slot highlighted.
							find.setPreParamJson(new Gson().toJson(bean));
							PreinstallDao.getInstance().savePreinstall(find);

							if (autoViewBuilder.getPreView() != null) {
								LogUtil.i(logTag + "Auto Frag CustomPreView ......initPreData...vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
								autoViewBuilder.getPreView().initPreData(TorlaTecApplication.getInstance().getCurrentProduct(), groupList.getGroupType());
								autoViewBuilder.getPreView().setPreViewSelected(pos);
								preSelectedIndex = pos;
							}
						}

						LogUtil.i(logTag + "Auto Frag " + "预设值:" + " itemSelect :  " + pos + "  text :" + name);
					}
				});
			} else {
				ConfirmDialog.getInstance().setMessage(getString(R.string.recovey_tip_dialog_msg)).setPositiveText(getResources().getString(R.string.confirm)).setNegativeText(getResources().getString(R.string.cancel))
						.setListener(new ConfirmDialog.ConfirmListener() {
							@Override
							public void onConfirm() {
								// With a preset selected, the defaults come from the first
								// lineType 1 row's param at preSelectedIndex. They overwrite the
								// stored preset, are copied by view index into the effect registry
								// and then applied; the return stops after that row.
								if (autoViewBuilder.getPreView() != null && preSelectedIndex >= 0) {
									try {
										for (LayoutBean.GroupListBean.ParamArrayBean line : groupList.getParamArray()) {
											if (line.getLineType() == 1) {
												PreinstallTabBean find = PreinstallDao.getInstance()
														.findPreinstall(TorlaTecApplication.getInstance().getCurrentProduct()
																, groupList.getGroupType(), preSelectedIndex);
												PreParamBean bean = new PreParamBean();
												bean.setPreName(line.getParamList().get(preSelectedIndex).getParamName());
												bean.setPreNums(line.getParamList().get(preSelectedIndex).getYusheArray());
												find.setPreParamJson(new Gson().toJson(bean));
												PreinstallDao.getInstance().savePreinstall(find);

												if (autoViewBuilder.getPreView() != null) {
													LogUtil.i(logTag + "Auto Frag CustomPreView ......initPreData...vvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
													autoViewBuilder.getPreView().initPreData(TorlaTecApplication.getInstance().getCurrentProduct(), groupList.getGroupType());
												}


												for (int j = 0; j < paramViews.size(); j++) {
													ParamsModelBean effectBean = ParamRegistry.getEffectParam(paramViews.get(j).getParmNo());
													if (effectBean != null) {
														// Default value j goes to view j, matching the
														// positional order used everywhere else.
														effectBean.setParamValue(line.getParamList().get(preSelectedIndex).getYusheArray().get(j));
													}
												}

												applyParamValues();
												return;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									// With no preset selected, applyParamValues reapplies the
									// type-5 defaults for group type 1, or the effect registry
									// values otherwise.
									try {
										ToastUtil.show(getActivity(), "恢复默认");
										MobclickAgent.onEvent(mContext, "restorePresetReverb");
										applyParamValues();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onCancel() {
							}
						}).show(getActivity());


			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValueChanged(int paramsNo, int value) {
		LogUtil.e(logTag + "Auto Frag   sort : " + paramsNo + " _ value : " + value);
		try {
			// Group type 1 edits are saved per product at once, before anything is sent.
			if (groupList != null && groupList.getGroupType() == 1) {
				ParamValueStore.saveParamValue(TorlaTecApplication.getInstance().getCurrentProduct(), paramsNo, value);
			}

			ParamsModelBean paramModel = ParamRegistry.buildParam(paramsNo, value);

			// Decides the send route: a param that owns linkage rules goes out as a list with the
			// edit first, and any other param is sent singly.
			boolean handlingLinkage = false;
			if (linkageParamMap != null && linkageParamMap.containsKey(paramsNo)) {
				LayoutBean.GroupListBean.ParamArrayBean.ParamListBean paramBean = linkageParamMap.get(paramsNo);
				List<ParamLinkBean> links = paramBean.getLinkageArray();
				if (links != null && links.size() > 0) {
					handlingLinkage = true;
					List<ParamsModelBean> changedList = new ArrayList<>();
					changedList.add(paramModel);
					for (ParamLinkBean link : links) {
						ParamsModelBean condition = ParamRegistry.getDeviceParam(link.getCondParamNo());
						if (condition == null) continue;
						// Value rule: when the condition matches, the target is forced to the
						// link's value on both the device and its view. Because of the else-if, a
						// link with both bits set applies only this value part. For example, a
						// link with target 12 and value 0 whose condition matches sends [edit, 12
						// = 0].
						if ((link.getFlag() & 1) != 0) {
							if (link.isConditionMatch(condition.getParamValue())) {
								changedList.add(ParamRegistry.buildParam(link.getParamNo(), link.getParamValue()));
								for (ParamItemView pv : paramViews) {
									if (pv == null) continue;
									if (pv.getParmNo() == link.getParamNo()) {
										pv.setCurrentValue(link.getParamValue());
										break;
									}
								}
							}
						} else if ((link.getFlag() & 2) != 0) {
							// Visibility follows the same uiState rule as refreshLinkage.
							boolean visible = link.getUiState() != 1;
							if (!link.isConditionMatch(condition.getParamValue())) {
								visible = !visible;
							}
							for (ParamItemView pv : paramViews) {
								if (pv == null) continue;
								if (pv.getParmNo() == link.getParamNo()) {
									pv.setVisible(visible);
									break;
								}
							}
						}
					}
					// Sent even when no rule matched, so the edit itself always reaches the
					// device.
					pushParamModels(changedList);
				}
			}

			if (!handlingLinkage) {
				sendParamToDevice(paramModel);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//endregion

	@Override
	public void onPresetSelected(int position, List<Integer> preNums) {
		LogUtil.i("Auto Frag " + " ..." + "preItemClick" + ".." + "position : " + position + "...." +
				"....preNums : " + preNums);
		try {
			// preNums[i] is written to the effect registry for view i, so preNums needs an entry
			// for each view; a shorter list throws inside the try before anything is applied.
			// applyParamValues reads the effect registry only outside group type 1.
			preSelectedIndex = position;
			for (int i = 0; i < paramViews.size(); i++) {
				LogUtil.debug("Auto Frag " + " ..." + "preItemClick" + ".." + "viewList : " + paramViews.get(i).getParmNo() + "...." +
						"....preNums : " + String.valueOf(preNums.get(i)));
				ParamsModelBean effectBean = ParamRegistry.getEffectParam(paramViews.get(i).getParmNo());
				if (effectBean != null)
					effectBean.setParamValue(preNums.get(i));
			}

			applyParamValues();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
