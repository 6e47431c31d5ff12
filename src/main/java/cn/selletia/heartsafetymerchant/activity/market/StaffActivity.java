/*
 * Lets the user edit the employee list of a Merchant passed in through the "merchant" intent
 * extra, then hands the merchant back to the caller. The clerks are copied into a local list that
 * backs a vertical RecyclerView. The add button appends a blank employee, each item callback
 * re-checks whether saving is allowed, and save stores the list on the merchant and finishes with
 * RESULT_OK.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.StaffAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

public class StaffActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.save)
    Button save;
    private StaffAdapter staffAdapter;
    /**
     * Seeded from merchant.clerks in initView and given to the adapter; on save it becomes the
     * merchant's new clerks list.
     */
    private ArrayList<Merchant.Employee> employees=new ArrayList<>();

    private Merchant merchant;
    @Override
    public int getView() {
        return R.layout.activity_staff;
    }

    @Override
    protected void initView() {
        // The extra must be present and its clerks list non-null, since the next line reads it
        // without any check.
        merchant=(Merchant)getIntent().getSerializableExtra("merchant");

        employees.addAll(merchant.clerks);

        title(true,"员工信息");

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        staffAdapter = new StaffAdapter(employees,this);
        mRv.setAdapter(staffAdapter);
        staffAdapter.setOnItemClickListener(new StaffAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Saving is switched on first so the loop only has to turn it off; an empty list
                // or one with no fully blank entry leaves it on. Example: with one entry whose
                // four fields are all empty and one with a name, the first entry turns saving off.
                save.setEnabled(true);

                // Saving is disabled while any employee entry is completely blank
                for (int i=0;i<staffAdapter.getList().size();i++){
                    if ( StringUtil.isEmpty(staffAdapter.getList().get(i).name )
                            && StringUtil.isEmpty(staffAdapter.getList().get(i).mobile )
                            && StringUtil.isEmpty(staffAdapter.getList().get(i).cardId)
                            && StringUtil.isEmpty(staffAdapter.getList().get(i).remark )){
                        save.setEnabled(false);
                        break;
                    }


                }
            }
        });

    }

    @OnClick({R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // The variable is final because the anonymous list's initializer captures it; the
                // adapter receives a one-element list holding this blank employee.
                final Merchant.Employee c = new Merchant.Employee();
                staffAdapter.add(new ArrayList<Merchant.Employee>(){
                    {
                        add(c);
                    }
                });
                break;
            case R.id.save:
                // The edited local list replaces the merchant's clerks before the merchant goes
                // back into the result intent.
                merchant.clerks=employees;
                MyToast.showShort(this, "保存成功！", true,true);
                // Reuses the launching intent as the result and overwrites its "merchant" extra
                // with the updated object.
                Intent intent = getIntent();
                intent.putExtra("merchant", merchant);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
