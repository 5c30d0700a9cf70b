/*
 * Shows a hub of optional parameter groups for the installation; each button opens its own
 * configuration step. onCreate shows or hides the buttons by typeOfInstallation: suction, liquid
 * injection, oil and economizer appear for suction-only or suction-plus-condenser installations,
 * and condenser, chill booster, heat reclaim and subcooling appear for condenser-only or
 * suction-plus-condenser installations. onResume runs again whenever this screen comes back to the
 * front. From the shared Extra flags imported from MainActivity, it rebuilds each button's
 * selected state, the two counter badges and the orange L1/L2 labels. The select button moves on
 * to the results step.
 */
package it.belnovia.prack;

import static it.belnovia.prack.MainActivity.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnovia.prack.lib.ActivityStandard;

public class StepSelectorOtherParams extends ActivityStandard {

    protected LinearLayout llFooter;
    Button btnNext;
    Button btnSelect;
    Button btnSuction;
    Button btnCondenser;
    Button btnLiquidInjection;
    Button btnOil;
    Button btnChillBooster;
    Button btnEconomizer;
    Button btnHeatReclam;
    Button btnSubCooling;
    /**
     * Badges counting how many extra suction or condenser slots are set; onResume fills them in.
     */
    TextView badgeSuctionCounter;
    TextView badgeCondenserCounter;
    /**
     * Orange labels naming which lines have each feature: "L1", "L2" or "L1 + L2".
     */
    TextView orangeLiquidInjection;
    TextView orangeOil;
    TextView orangeChillBooster;
    TextView orangeEconomizer;
    TextView orangeHeatReclam;
    TextView orangeSubCooling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        // Starts hidden, like the footer in the other step screens.
        llFooter.setVisibility(View.GONE);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes to the condenser line step whatever the installation type is.
                Intent intent = new Intent(StepSelectorOtherParams.this, StepCondenserLine.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        btnSuction = (Button) findViewById(R.id.btnSuction);
        btnSuction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepSuctionExtraIO.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        // A typeOfInstallation outside the three named types hides this button and every other
        // group button.
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYSUCTION || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnSuction.setVisibility(View.VISIBLE);
        } else {
            btnSuction.setVisibility(View.GONE);
        }
        // Stored here only; onResume looks the badge up again before setting its text and
        // visibility.
        badgeSuctionCounter = (TextView)findViewById(R.id.badgeSuctionCounter);

        btnCondenser = (Button) findViewById(R.id.btnCondenser);
        btnCondenser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepCondenserExtraIO.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYCONDENSER || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnCondenser.setVisibility(View.VISIBLE);
        } else {
            btnCondenser.setVisibility(View.GONE);
        }
        badgeCondenserCounter = (TextView)findViewById(R.id.badgeCondenserCounter);

        btnLiquidInjection = (Button) findViewById(R.id.btnLiquidInjection);
        btnLiquidInjection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepLiquidInjection.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYSUCTION || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnLiquidInjection.setVisibility(View.VISIBLE);
        } else {
            btnLiquidInjection.setVisibility(View.GONE);
        }
        orangeLiquidInjection = (TextView)findViewById(R.id.orangeLiquidInjection);
        // Each orange label starts hidden; onResume shows it once either line has that feature
        // enabled.
        orangeLiquidInjection.setVisibility(View.GONE);

        btnOil = (Button) findViewById(R.id.btnOil);
        btnOil.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepAlarmOil.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYSUCTION || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnOil.setVisibility(View.VISIBLE);
        } else {
            btnOil.setVisibility(View.GONE);
        }
        orangeOil = (TextView)findViewById(R.id.orangeOil);
        orangeOil.setVisibility(View.GONE);

        btnChillBooster = (Button) findViewById(R.id.btnChillBooster);
        btnChillBooster.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepAlarmChillBooster.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYCONDENSER || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnChillBooster.setVisibility(View.VISIBLE);
        } else {
            btnChillBooster.setVisibility(View.GONE);
        }
        orangeChillBooster = (TextView)findViewById(R.id.orangeChillBooster);
        orangeChillBooster.setVisibility(View.GONE);

        btnEconomizer = (Button) findViewById(R.id.btnEconomizer);
        btnEconomizer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepAlarmEconomizer.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYSUCTION || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnEconomizer.setVisibility(View.VISIBLE);
        } else {
            btnEconomizer.setVisibility(View.GONE);
        }
        orangeEconomizer = (TextView)findViewById(R.id.orangeEconomizer);
        orangeEconomizer.setVisibility(View.GONE);

        btnHeatReclam = (Button) findViewById(R.id.btnHeatReclam);
        btnHeatReclam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepHeatReclaim.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYCONDENSER || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnHeatReclam.setVisibility(View.VISIBLE);
        } else {
            btnHeatReclam.setVisibility(View.GONE);
        }
        orangeHeatReclam = (TextView)findViewById(R.id.orangeHeatReclam);
        orangeHeatReclam.setVisibility(View.GONE);

        btnSubCooling = (Button) findViewById(R.id.btnSubCooling);
        btnSubCooling.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(StepSelectorOtherParams.this, StepAlarmSubcooling.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        if (typeOfInstallation == TYPE_OF_INSTALLATION_ONLYCONDENSER || typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
            btnSubCooling.setVisibility(View.VISIBLE);
        } else {
            btnSubCooling.setVisibility(View.GONE);
        }
        orangeSubCooling = (TextView)findViewById(R.id.orangeSubCooling);
        orangeSubCooling.setVisibility(View.GONE);

        btnSelect = (Button) findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // Leaves the hub for the results step; unlike the group buttons, it does not come back
            // here by itself.
            Intent intent = new Intent(StepSelectorOtherParams.this, StepResults.class);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume, so the badges are valid even if onResume runs on fields
        // set before.
        badgeSuctionCounter = (TextView)findViewById(R.id.badgeSuctionCounter);
        badgeCondenserCounter = (TextView)findViewById(R.id.badgeCondenserCounter);
        //exsuccounter --------------------------------------------
        int extraSuctionCounter = 0;
        if (ExtraSuction1LiquidLevelAlarm) extraSuctionCounter++;
        if (ExtraSuction1SuctionTemperature) extraSuctionCounter++;
        if (ExtraSuction1DischargeTemperature) extraSuctionCounter++;
        if (ExtraSuction1RoomTemperature) extraSuctionCounter++;
        // Three flags share one slot. If ExtraEconomizerL1 and ExtraLiquidInjectionL1 are both
        // true and nothing else is set, this adds 1 and the badge reads 1, not 2.
        if (ExtraSuction1DischTempEachComp || ExtraEconomizerL1 || ExtraLiquidInjectionL1) extraSuctionCounter++;
        if (ExtraSuction2LiquidLevelAlarm) extraSuctionCounter++;
        if (ExtraSuction2SuctionTemperature) extraSuctionCounter++;
        if (ExtraSuction2DischargeTemperature) extraSuctionCounter++;
        if (ExtraSuction2DischTempEachComp || ExtraEconomizerL2 || ExtraLiquidInjectionL2) extraSuctionCounter++;
        //if set or not
        btnSuction.setSelected((extraSuctionCounter>0)?true:false);
        //write badge
        if (extraSuctionCounter > 0){
            // Only a positive count shows the badge. Concatenation turns the count into its
            // digits, so 3 becomes "3".
            badgeSuctionCounter.setVisibility(View.VISIBLE);
            badgeSuctionCounter.setText("" + extraSuctionCounter);
        } else {
            badgeSuctionCounter.setVisibility(View.GONE);
        }
        //--------------------------------------------------

        //excondcounter --------------------------------------------
        int extraCondenserCounter = 0;
        // Counts up to four condenser slots, two per line, each shared with a feature flag.
        // ExtraCondenser1LiquidAlarm and ExtraSubcoolingL1 both set still count as 1. The same
        // subcooling and chill booster flags also select their own buttons below.
        if (ExtraCondenser1LiquidAlarm||ExtraSubcoolingL1) extraCondenserCounter++;
        if (ExtraCondenser1ExternalTemperature||ExtraChillBoosterL1) extraCondenserCounter++;
        if (ExtraCondenser2LiquidAlarm||ExtraSubcoolingL2) extraCondenserCounter++;
        if (ExtraCondenser2ExternalTemperature||ExtraChillBoosterL2) extraCondenserCounter++;

        //if set or not
        btnCondenser.setSelected((extraCondenserCounter>0)?true:false);
        //write badge
        if (extraCondenserCounter > 0){
            // Same badge rule as for suction: shown with the count only when it is above 0.
            badgeCondenserCounter.setVisibility(View.VISIBLE);
            badgeCondenserCounter.setText("" + extraCondenserCounter);
        } else {
            badgeCondenserCounter.setVisibility(View.GONE);
        }
        //--------------------------------------------------
        btnLiquidInjection.setSelected((ExtraLiquidInjectionL1||ExtraLiquidInjectionL2)?true:false);
        // Each feature button is selected when either line has its flag. Oil uses the
        // ExtraCommonOilAlarm pair, which neither counter above includes.
        btnEconomizer.setSelected((ExtraEconomizerL1||ExtraEconomizerL2)?true:false);
        btnOil.setSelected((ExtraCommonOilAlarm1||ExtraCommonOilAlarm2)?true:false);
        btnHeatReclam.setSelected((ExtraHeatReclaimL1||ExtraHeatReclaimL2)?true:false);
        btnChillBooster.setSelected((ExtraChillBoosterL1||ExtraChillBoosterL2)?true:false);
        btnSubCooling.setSelected((ExtraSubcoolingL1||ExtraSubcoolingL2)?true:false);

        //injection
        if (!ExtraLiquidInjectionL1 && !ExtraLiquidInjectionL2){
            // Hidden again when both flags are off, so clearing a feature in its sub-step removes
            // the label on return.
            orangeLiquidInjection.setVisibility(View.GONE);
        } else {
            // Shows "L1 + L2" when both lines have the feature, otherwise the one line that does.
            // The same pattern repeats for oil, chill booster, economizer, heat reclaim and
            // subcooling.
            orangeLiquidInjection.setVisibility(View.VISIBLE);
            if (ExtraLiquidInjectionL1 && ExtraLiquidInjectionL2) orangeLiquidInjection.setText("L1 + L2");
            else if (ExtraLiquidInjectionL1) orangeLiquidInjection.setText("L1");
            else if (ExtraLiquidInjectionL2) orangeLiquidInjection.setText("L2");
            else orangeLiquidInjection.setText("");
        }

        //oil
        if (!ExtraCommonOilAlarm1 && !ExtraCommonOilAlarm2){
            // Oil uses the ExtraCommonOilAlarm flags, the same ones that select btnOil.
            orangeOil.setVisibility(View.GONE);
        } else {
            orangeOil.setVisibility(View.VISIBLE);
            if (ExtraCommonOilAlarm1 && ExtraCommonOilAlarm2) orangeOil.setText("L1 + L2");
            else if (ExtraCommonOilAlarm1) orangeOil.setText("L1");
            else if (ExtraCommonOilAlarm2) orangeOil.setText("L2");
            else orangeOil.setText("");
        }

        //chill boooster
        if (!ExtraChillBoosterL1 && !ExtraChillBoosterL2){
            // The chill booster flags also feed the condenser counter, so enabling one changes the
            // badge and this label together.
            orangeChillBooster.setVisibility(View.GONE);
        } else {
            orangeChillBooster.setVisibility(View.VISIBLE);
            if (ExtraChillBoosterL1 && ExtraChillBoosterL2) orangeChillBooster.setText("L1 + L2");
            else if (ExtraChillBoosterL1) orangeChillBooster.setText("L1");
            else if (ExtraChillBoosterL2) orangeChillBooster.setText("L2");
            else orangeChillBooster.setText("");
        }

        //economizer
        if (!ExtraEconomizerL1 && !ExtraEconomizerL2){
            // The economizer flags also feed the shared suction slots, so enabling one changes the
            // badge and this label together.
            orangeEconomizer.setVisibility(View.GONE);
        } else {
            orangeEconomizer.setVisibility(View.VISIBLE);
            if (ExtraEconomizerL1 && ExtraEconomizerL2) orangeEconomizer.setText("L1 + L2");
            else if (ExtraEconomizerL1) orangeEconomizer.setText("L1");
            else if (ExtraEconomizerL2) orangeEconomizer.setText("L2");
            else orangeEconomizer.setText("");
        }

        //heat reclaim
        if (!ExtraHeatReclaimL1 && !ExtraHeatReclaimL2){
            // Heat reclaim feeds neither counter; only this label and btnHeatReclam reflect it.
            orangeHeatReclam.setVisibility(View.GONE);
        } else {
            orangeHeatReclam.setVisibility(View.VISIBLE);
            if (ExtraHeatReclaimL1 && ExtraHeatReclaimL2) orangeHeatReclam.setText("L1 + L2");
            else if (ExtraHeatReclaimL1) orangeHeatReclam.setText("L1");
            else if (ExtraHeatReclaimL2) orangeHeatReclam.setText("L2");
            else orangeHeatReclam.setText("");
        }        

        //subcooling
        if (!ExtraSubcoolingL1 && !ExtraSubcoolingL2){
            // The subcooling flags also feed the condenser counter through the liquid-alarm slots.
            orangeSubCooling.setVisibility(View.GONE);
        } else {
            orangeSubCooling.setVisibility(View.VISIBLE);
            if (ExtraSubcoolingL1 && ExtraSubcoolingL2) orangeSubCooling.setText("L1 + L2");
            else if (ExtraSubcoolingL1) orangeSubCooling.setText("L1");
            else if (ExtraSubcoolingL2) orangeSubCooling.setText("L2");
            else orangeSubCooling.setText("");
        }    
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_step_selector_other_params;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_selector_other_params, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action; every other item goes to the
            // superclass handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void checkForNext() {}
}
