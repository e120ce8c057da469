/*
 * Shows the user's advanced teams as a list and lets the user create a new one as an intercom
 * group. init loads the list and wires the start button to open the contact selector with request
 * code 201. onActivityResult takes the selected accounts, asks for a group name in an input popup
 * and hands both to createAdvancedTeam. When the server creates the team, the list is reloaded,
 * the shared transaction gets the new team id and room name, and the team session is launched with
 * the chosen members. A progress dialog covers the creation call and is dismissed on success,
 * failure or exception.
 */
package com.cyretor.security_guard_android.module.control.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.netease.nim.avchatkit.common.dialog.DialogMaker
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nim.uikit.common.util.string.StringUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum
import com.netease.nimlib.sdk.team.model.CreateTeamResult
import com.netease.nimlib.sdk.team.model.Team
import com.cyretor.security_guard_android.R
import com.cyretor.security_guard_android.module.base.LazyLoadFragment
import com.cyretor.security_guard_android.module.control.adapter.GroupListAdapter
import com.cyretor.security_guard_android.module.control.model.LaunchTransaction
import com.cyretor.security_guard_android.nim.NimUIKitConfig
import java.io.Serializable

class ContactGroupFragment : LazyLoadFragment() {
    /**
     * One LaunchTransaction is kept for the fragment's life and reused, and each successful
     * creation overwrites its teamID and roomName before launching.
     */
    private var transaction = LaunchTransaction()

    override fun setContentView(): Int {
        return R.layout.fragment_contact_group
    }

    override fun onUserVisible() {}


    //   发起对讲组
    private fun createAdvancedTeam(teamName: String, teamMember: ArrayList<String>) {
        DialogMaker.showProgressDialog(context, context!!.getString(R.string.empty), true)
        val teamType: TeamTypeEnum = TeamTypeEnum.Advanced
        // Only two fields are set: the typed name, and BeInviteMode NoAuth, so invited members are
        // added without having to accept.
        val fields = HashMap<TeamFieldEnum, Serializable>()
        fields[TeamFieldEnum.Name] = teamName
        fields[TeamFieldEnum.BeInviteMode] = TeamBeInviteModeEnum.NoAuth
        NIMClient.getService(TeamService::class.java).createTeam(fields, teamType, "", teamMember)
            .setCallback(object : RequestCallback<CreateTeamResult> {
                override fun onSuccess(result: CreateTeamResult) {
                    // The list is queried again so that the new team appears in it.
                    initData()
                    // roomName gets a fresh 32-character UUID on every creation.
                    transaction.teamID = result.team.id
                    transaction.roomName = StringUtil.get32UUID()
                    NimUIKitConfig.launchTeamSession(activity, transaction, teamMember)
                    DialogMaker.dismissProgressDialog()
                }

                override fun onFailed(code: Int) {
                    DialogMaker.dismissProgressDialog()
                }

                override fun onException(exception: Throwable) {
                    DialogMaker.dismissProgressDialog()
                }
            })
    }


    private fun initData() {
        NIMClient.getService(TeamService::class.java)
            .queryTeamListByType(TeamTypeEnum.Advanced).setCallback(object : RequestCallback<List<Team>> {
                override fun onSuccess(teams: List<Team>?) {
                    // The content view is kept for the fragment's life; a result that comes after
                    // the fragment left its host is dropped.
                    val view = contentView
                    val host = activity ?: return
                    // A null result leaves the RecyclerView as it was, while an empty list still
                    // installs an adapter, with no rows.
                    teams?.let {
                        val recyclerView = view!!.findViewById<RecyclerView>(R.id.contact_person_rv)
                        recyclerView.layoutManager = LinearLayoutManager(context)
                        // Each successful query builds a new LayoutManager and adapter, replacing
                        // the old ones instead of updating them.
                        recyclerView.adapter = GroupListAdapter(context, host, teams)
                    }
                }

                // Failures are ignored, so the list keeps whatever it last showed, or stays empty.
                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable?) {
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun init() {
        initData()
        val view = contentView
        val btnStartIntercom = view!!.findViewById<Button>(R.id.contact_person_btn_start_intercom)
        btnStartIntercom.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val option = TeamHelper.getCreateContactSelectOption(null, 50)
                val intent = Intent()
                intent.putExtra("EXTRA_DATA", option)
                intent.setClass(context!!, ContactSelectActivity::class.java)
                // The number 201 is the request code that onActivityResult checks to recognise the
                // selector's return.
                startActivityForResult(intent, 201)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection returns a code other than RESULT_OK and is dropped without any
        // message.
        if(resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == 201) {
            // The selector returns the picked accounts under RESULT_DATA, and that same list
            // becomes the team's invitees and is later passed to launchTeamSession.
            val members = data!!.getStringArrayListExtra("RESULT_DATA")

            if (members == null || members.isEmpty()) {
                ToastUtils.showShort("请选择至少一个联系人！")
            } else {
                XPopup.Builder(this.context).asInputConfirm("","请输入对讲组名",object : OnInputConfirmListener {
                    override fun onConfirm(text: String?) {
                        // The typed text is used as the team name unchanged, so an empty name is
                        // not refused here.
                        createAdvancedTeam(text!!,members)
                    }
                }).show()
            }
        }
    }
}
