/*
 * Builds a results screen from the table returned by MainActivity.calcProposals and shows one
 * panel for each of the first fifteen rows whose required slots are filled. Rows are checked in
 * order. A row that qualifies makes its panel visible, loads its scheme image and advances a
 * counter. Each button takes its label from that counter after its own row is checked, so the
 * visible panels are numbered one after another. Tapping a button stores that row in the static
 * selectedResult, then starts ProposalDetailsActivity with the fixed 1-based position as the
 * "proposal" extra and a left-slide transition. The header stays visible, while the footer,
 * preview and home buttons are hidden.
 */
package it.belnovia.prack;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnovia.prack.lib.ActivityStandard;

/**
 * Activity built on ActivityStandard. All of its setup happens in onCreate, and back navigation is
 * left to the base class.
 */
public class StepResults extends ActivityStandard {

    /**
     * Row of results chosen by the latest proposal tap, a CarelDevice array whose slots may be
     * null. Being static, it is shared by every instance, outlives this activity, is overwritten
     * by each tap and stays null until the first one.
     */
    public static CarelDevice[] selectedResult;

    /**
     * Navigation buttons looked up in onCreate: home and preview are hidden there, and next is
     * given a click listener.
     */
    Button btnHome;
    Button btnPreview;
    Button btnNext;
    /**
     * Header container, set visible in onCreate so the title area shows on this screen.
     */
    protected LinearLayout llHeader;
    /**
     * Title and subtitle labels; onCreate looks up lblTitle but not lblSubtitle.
     */
    TextView lblTitle;
    TextView lblSubtitle;

    /**
     * Panel containers, one per proposal position; onCreate assigns and toggles those numbered 1
     * through 15, each driven by the row whose index is that number minus one.
     */
    LinearLayout llProposalIndex1,
            llProposalIndex2,
            llProposalIndex3,
            llProposalIndex4,
            llProposalIndex5,
            llProposalIndex6,
            llProposalIndex7,
            llProposalIndex8,
            llProposalIndex9,
            llProposalIndex10,
            llProposalIndex11,
            llProposalIndex12,
            llProposalIndex13,
            llProposalIndex14,
            llProposalIndex15,
            llProposalIndex17,
            llProposalIndex18,
            llProposalIndex19,
            llProposalIndex20;

    /**
     * Buttons that open proposal details; onCreate wires those numbered 1 through 15, each to the
     * row at its number minus one.
     */
    Button btnProposalIndex1,
            btnProposalIndex2,
            btnProposalIndex3,
            btnProposalIndex4,
            btnProposalIndex5,
            btnProposalIndex6,
            btnProposalIndex7,
            btnProposalIndex8,
            btnProposalIndex9,
            btnProposalIndex10,
            btnProposalIndex11,
            btnProposalIndex12,
            btnProposalIndex13,
            btnProposalIndex14,
            btnProposalIndex15,
            btnProposalIndex17,
            btnProposalIndex18,
            btnProposalIndex19,
            btnProposalIndex20;

    /**
     * Footer container, hidden in onCreate.
     */
    protected LinearLayout llFooter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_step_results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs before any view lookup, since the lookups below depend on the activity's
        // content already being in place.
        super.onCreate(savedInstanceState);
        Intent restoredIntent = getIntent();
        // The TEST extra defaults to false when the starting intent lacks it, and it is passed
        // unchanged to calcProposals, so whoever starts this screen controls that argument.
        boolean TEST_FLAG = restoredIntent.getBooleanExtra("TEST", false);

        llFooter = (LinearLayout) this.findViewById(R.id.llFooter);
        // GONE removes the footer from layout so it takes no space, unlike INVISIBLE, which would
        // keep its room.
        llFooter.setVisibility(View.GONE);

        btnNext = (Button) this.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        llHeader = (LinearLayout) this.findViewById(R.id.llHeader);
        // Set explicitly so the header shows whatever visibility the layout declares for it.
        llHeader.setVisibility(View.VISIBLE);

        lblTitle = (TextView) this.findViewById(R.id.lblTitle);

        btnPreview = (Button) this.findViewById(R.id.btnPreview);
        // Preview and home are hidden with GONE, so this screen offers no route through them.
        btnPreview.setVisibility(View.GONE);

        btnHome = (Button) this.findViewById(R.id.btnHome);
        btnHome.setVisibility(View.GONE);

        // Row i of this table drives panel i+1. The table must have at least 15 rows, and each row
        // must be long enough for the slot indices tested below (up to index 3 for row 9), or an
        // ArrayIndexOutOfBoundsException ends onCreate. It is final so the click listeners can
        // capture it, and every click reads its row from this same table.
        final CarelDevice[][] results = MainActivity.calcProposals(TEST_FLAG);

        // Running number of the proposals shown so far, used in the button labels
        int indexProposal = 0;

        llProposalIndex1 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex1);
        // Row 0 qualifies when its first slot is non-null; the same test then decides the image
        // and the counter step, so visibility and numbering agree.
        llProposalIndex1.setVisibility(results[0][0] != null ? View.VISIBLE : View.GONE);
        if(results[0][0] != null) {
            // A failure while loading the image, such as a NullPointerException from a missing
            // schema1 view, is printed and ignored. The increment sits outside the try, so the
            // panel still takes its number.
            try {
                ImageView schemeProposalIndex1 = (ImageView) StepResults.this.findViewById(R.id.schema1);
                schemeProposalIndex1.setImageResource(R.drawable.img1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex1 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex1);
        // Label uses the counter after this row's check. Example: if row 0 qualifies, this reads
        // "PROPOSAL 1"; if it does not, the counter is still 0 and the panel is hidden anyway.
        btnProposalIndex1.setText("PROPOSAL " + indexProposal);
        btnProposalIndex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 1);
                selectedResult = results[0];
                StepResults.this.startActivity(proposalDetailsIntent);
                // Called right after startActivity so the left-in and left-out animations apply to
                // this transition in place of the default one.
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex2 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex2);
        // Row 1 needs only its first slot, the same test as row 0.
        llProposalIndex2.setVisibility(results[1][0] != null ? View.VISIBLE : View.GONE);
        if(results[1][0] != null) {
            try {
                ImageView schemeProposalIndex2 = (ImageView) StepResults.this.findViewById(R.id.schema2);
                schemeProposalIndex2.setImageResource(R.drawable.img2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex2 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex2);
        // Example of numbering: with row 0 empty and row 1 filled, this label reads "PROPOSAL 1";
        // with both filled it reads "PROPOSAL 2"; with row 1 empty it repeats the previous number
        // on a hidden panel.
        btnProposalIndex2.setText("PROPOSAL " + indexProposal);
        btnProposalIndex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                // The extra stays 2 even when the label shows a lower number, so the extra gives
                // the table position, not the displayed rank.
                proposalDetailsIntent.putExtra("proposal", 2);
                selectedResult = results[1];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex3 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex3);
        // Row 2 needs only its first slot.
        llProposalIndex3.setVisibility(results[2][0] != null ? View.VISIBLE : View.GONE);
        if(results[2][0] != null) {
            try {
                ImageView schemeProposalIndex3 = (ImageView) StepResults.this.findViewById(R.id.schema3);
                schemeProposalIndex3.setImageResource(R.drawable.img3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
         }
        btnProposalIndex3 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex3);
        // Example: rows 0 and 2 filled and row 1 empty give labels 1, 1 (hidden) and 2, so visible
        // panels read 1 and 2 with no gap.
        btnProposalIndex3.setText("PROPOSAL " + indexProposal);
        btnProposalIndex3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 3);
                selectedResult = results[2];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex4 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex4);
        // Row 3 needs slots 0 and 2; slot 1 is not tested, so a null there still shows the panel.
        // The && short-circuits, so slot 2 is read only when slot 0 is filled.
        llProposalIndex4.setVisibility(results[3][0] != null
                        && results[3][2] != null ? View.VISIBLE : View.GONE
        );
        // Same test as the visibility line; both copies must change together, or a panel could be
        // hidden yet counted, or shown under the previous number.
        if(results[3][0] != null
                        && results[3][2] != null) {
            try {
                ImageView schemeProposalIndex4 = (ImageView) StepResults.this.findViewById(R.id.schema4);
                schemeProposalIndex4.setImageResource(R.drawable.img4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex4 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex4);
        btnProposalIndex4.setText("PROPOSAL " + indexProposal);
        btnProposalIndex4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 4);
                selectedResult = results[3];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex5 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex5);
        // Row 4 needs slots 0 and 1; slot 2 is not tested.
        llProposalIndex5.setVisibility(results[4][0] != null
                            && results[4][1] != null ? View.VISIBLE : View.GONE
        );
        if(results[4][0] != null
                            && results[4][1] != null) {
            try {
                ImageView schemeProposalIndex5 = (ImageView) StepResults.this.findViewById(R.id.schema5);
                schemeProposalIndex5.setImageResource(R.drawable.img5);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex5 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex5);
        btnProposalIndex5.setText("PROPOSAL " + indexProposal);
        btnProposalIndex5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 5);
                // Passes the whole row, including any slots beyond those the visibility test
                // checked.
                selectedResult = results[4];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex6 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex6);
        // Row 5 needs slots 0 and 2, the same pair as row 3.
        llProposalIndex6.setVisibility(results[5][0] != null
                                && results[5][2] != null ? View.VISIBLE : View.GONE
        );
        if(results[5][0] != null
                                && results[5][2] != null) {
            try {
                ImageView schemeProposalIndex6 = (ImageView) StepResults.this.findViewById(R.id.schema6);
                schemeProposalIndex6.setImageResource(R.drawable.img6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex6 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex6);
        btnProposalIndex6.setText("PROPOSAL " + indexProposal);
        btnProposalIndex6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 6);
                selectedResult = results[5];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex7 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex7);
        // Row 6 needs slots 0 and 1, the same pair as row 4.
        llProposalIndex7.setVisibility(results[6][0] != null
                                && results[6][1] != null ? View.VISIBLE : View.GONE
        );
        if(results[6][0] != null
                                && results[6][1] != null) {
            try {
                ImageView schemeProposalIndex7 = (ImageView) StepResults.this.findViewById(R.id.schema7);
                schemeProposalIndex7.setImageResource(R.drawable.img7);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex7 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex7);
        btnProposalIndex7.setText("PROPOSAL " + indexProposal);
        btnProposalIndex7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 7);
                selectedResult = results[6];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex8 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex8);
        // Row 7 needs slots 0 and 2.
        llProposalIndex8.setVisibility(results[7][0] != null
                                    && results[7][2] != null ? View.VISIBLE : View.GONE
        );
        if(results[7][0] != null
                                    && results[7][2] != null) {
            try {
                ImageView schemeProposalIndex8 = (ImageView) StepResults.this.findViewById(R.id.schema8);
                schemeProposalIndex8.setImageResource(R.drawable.img8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex8 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex8);
        btnProposalIndex8.setText("PROPOSAL " + indexProposal);
        btnProposalIndex8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 8);
                selectedResult = results[7];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex9 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex9);
        // Row 8 needs slots 0, 1 and 2 all filled; thanks to short-circuiting, slot 2 is read only
        // when the first two are non-null, so the row needs at least three slots only in that
        // case.
        llProposalIndex9.setVisibility(results[8][0] != null
                                        && results[8][1] != null
                                        && results[8][2] != null ? View.VISIBLE : View.GONE
        );
        // Must stay identical to the three-slot test above so counting and visibility agree.
        if(results[8][0] != null
                                        && results[8][1] != null
                                        && results[8][2] != null
                ) {
            try {
                ImageView schemeProposalIndex9 = (ImageView) StepResults.this.findViewById(R.id.schema9);
                schemeProposalIndex9.setImageResource(R.drawable.img9);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex9 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex9);
        btnProposalIndex9.setText("PROPOSAL " + indexProposal);
        btnProposalIndex9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 9);
                selectedResult = results[8];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex10 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex10);
        // Row 9 needs all four slots 0 through 3, the strictest test here; a single null hides the
        // panel and leaves the counter unchanged for the later labels.
        llProposalIndex10.setVisibility(results[9][0] != null
                                        && results[9][1] != null
                                        && results[9][2] != null
                                        && results[9][3] != null ? View.VISIBLE : View.GONE
        );
        // Same four-slot test repeated for the image and the counter step; both copies must change
        // together.
        if(results[9][0] != null
                                        && results[9][1] != null
                                        && results[9][2] != null
                                        && results[9][3] != null
                ) {
            try {
                ImageView schemeProposalIndex10 = (ImageView) StepResults.this.findViewById(R.id.schema10);
                schemeProposalIndex10.setImageResource(R.drawable.img10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex10 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex10);
        btnProposalIndex10.setText("PROPOSAL " + indexProposal);
        btnProposalIndex10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 10);
                selectedResult = results[9];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

         llProposalIndex11 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex11);
        // Row 10 needs only its first slot.
        llProposalIndex11.setVisibility(results[10][0] != null ? View.VISIBLE : View.GONE);
        if(results[10][0] != null) {
            try {
                ImageView schemeProposalIndex11 = (ImageView) StepResults.this.findViewById(R.id.schema11);
                schemeProposalIndex11.setImageResource(R.drawable.img11);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex11 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex11);
        btnProposalIndex11.setText("PROPOSAL " + indexProposal);
        btnProposalIndex11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 11);
                selectedResult = results[10];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        llProposalIndex12 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex12);
        // Row 11 needs only its first slot.
        llProposalIndex12.setVisibility(results[11][0] != null? View.VISIBLE : View.GONE);
        if(results[11][0] != null) {
            try {
                ImageView schemeProposalIndex12 = (ImageView) StepResults.this.findViewById(R.id.schema12);
                schemeProposalIndex12.setImageResource(R.drawable.img12);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex12 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex12);
        btnProposalIndex12.setText("PROPOSAL " + indexProposal);
        btnProposalIndex12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 12);
                selectedResult = results[11];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        llProposalIndex13 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex13);
        // Row 12 needs slots 0 and 1.
        llProposalIndex13.setVisibility(results[12][0] != null
                                        && results[12][1] != null ? View.VISIBLE : View.GONE
        );
        if(results[12][0] != null
                                        && results[12][1] != null) {
            try {
                ImageView schemeProposalIndex13 = (ImageView) StepResults.this.findViewById(R.id.schema13);
                schemeProposalIndex13.setImageResource(R.drawable.img13);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex13 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex13);
        btnProposalIndex13.setText("PROPOSAL " + indexProposal);
        btnProposalIndex13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 13);
                selectedResult = results[12];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        llProposalIndex14 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex14);
        // Row 13 needs only its first slot.
        llProposalIndex14.setVisibility(results[13][0] != null? View.VISIBLE : View.GONE);
        if(results[13][0] != null) {
            try {
                ImageView schemeProposalIndex14 = (ImageView) StepResults.this.findViewById(R.id.schema14);
                schemeProposalIndex14.setImageResource(R.drawable.img14);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex14 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex14);
        btnProposalIndex14.setText("PROPOSAL " + indexProposal);
        btnProposalIndex14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 14);
                selectedResult = results[13];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        llProposalIndex15 = (LinearLayout) StepResults.this.findViewById(R.id.llProposalIndex15);
        // Row 14, the last row read, needs only its first slot; rows beyond index 14 are never
        // consulted.
        llProposalIndex15.setVisibility(results[14][0] != null? View.VISIBLE : View.GONE);
        if(results[14][0] != null) {
            try {
                ImageView schemeProposalIndex15 = (ImageView) StepResults.this.findViewById(R.id.schema15);
                schemeProposalIndex15.setImageResource(R.drawable.img15);
            } catch (Exception e) {
                e.printStackTrace();
            }
            indexProposal++;
        }
        btnProposalIndex15 = (Button) StepResults.this.findViewById(R.id.btnProposalIndex15);
        // After this block the counter equals the number of visible panels, between 0 and 15; it
        // is a local value and is not kept once onCreate returns.
        btnProposalIndex15.setText("PROPOSAL " + indexProposal);
        btnProposalIndex15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent proposalDetailsIntent = new Intent(StepResults.this, ProposalDetailsActivity.class);
                proposalDetailsIntent.putExtra("proposal", 15);
                // Like every button here, this tap replaces any row stored by an earlier tap.
                selectedResult = results[14];
                StepResults.this.startActivity(proposalDetailsIntent);
                StepResults.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

             }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_results, menu);
        // Returning true displays the menu inflated from step_results.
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
            // The settings item is consumed here with no other action, so selecting it does
            // nothing visible.
            return true;
        }

        // All other items, including Home/Up, fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Only delegates to the base back handling, unchanged.
        super.onBackPressed();
    }
}
