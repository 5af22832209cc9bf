/*
 * Customer screen: a label, a receipt list and a scale value, filled from two global queues by a
 * timer procedure that init starts. The timer moves every queued receipt row into LIST_Receipt and
 * shows only the newest scale value, emptying both queues. Each queue is guarded by a pair of
 * flags in the global FunctionsBusy table: the timer raises its own flag, then waits until the
 * writer's flag is false. The window passes its presses and long presses on to WIN_Welcome.
 */
package eu.brivenex.unitouchposcustomerdisplay.wdgen;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineMultilangue;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.liste.WDListe;

/**
 * Win_Type0, the customer's screen: the receipt text the POS sends (DataQueue_Type1) in a list under
 * the translated label Translate_SeqNr, and the latest scale value (DataQueue_Type2). Its timer
 * moves what the queues hold onto the screen, under the busy flags that AddReceiptText and
 * AddScaleData respect.
 */
public class GWDFWin_Type0 extends WDFenetre
{
    /**
     * Top label; init fills it with the translated text stored under Translate_SeqNr.
     */
    class GWDSTC_SeqNr extends WDLibelle
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWin_Type0.this.getWDFenetreThis());
            super.setNom("STC_SeqNr");
            super.setPositionInitiale(16, 8);
            super.setTailleInitiale(501, 40);
            super.setLibelleHAlign(0);
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -12, 1), 0, 0);
            super.terminerInitialisation();
        }
    }

    /**
     * Receives the receipt rows; the timer appends rows and never clears the list.
     */
    class GWDLIST_Receipt extends WDListe
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWin_Type0.this.getWDFenetreThis());
            super.setNom("LIST_Receipt");
            super.setPositionInitiale(16, 56);
            super.setTailleInitiale(501, 320);
            super.terminerInitialisation();
        }
    }

    /**
     * Scale value, right-aligned in the largest font of this window.
     */
    class GWDSTC_Scale extends WDLibelle
    {
        @Override
        public void initialiserObjet()
        {
            super.initialiserObjet();
            super.setFenetre(GWDFWin_Type0.this.getWDFenetreThis());
            super.setNom("STC_Scale");
            super.setPositionInitiale(16, 384);
            super.setTailleInitiale(501, 60);
            super.setLibelleHAlign(2);
            super.setStyleLibelleRepos(0xFFFFFF, creerPolice_GEN("Droid Sans", -18, 1), 0, 0);
            super.terminerInitialisation();
        }
    }

    public GWDSTC_SeqNr mWD_STC_SeqNr;
    public GWDLIST_Receipt mWD_LIST_Receipt;
    public GWDSTC_Scale mWD_STC_Scale;

    /**
     * Moves the receipt rows and the latest scale value from the queues onto the screen.
     */
    public void fWD_tIMER_HandleDataQueues_autoWX()
    {
        initExecProcLocale("TIMER_HandleDataQueues");
        try
        {
            // The queue is checked before any flag is raised, so an empty queue costs nothing and
            // never blocks the writer.
            if (WDAPITableau.tableauOccurrence(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type1) > 0)
            {
                // AddReceiptText waits while the queue is copied; the copy waits for an append
                // to end.
                GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("COPY_DataQueue_Type1").setValeur(true);
                try
                {
                    // Polls the writer's flag, letting other work run between checks through
                    // multitache, until no append is in progress.
                    for (; GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("ARRADD_DataQueue_Type1").opEgal(true);)
                    {
                        WDAPIVM.multitache(new WDEntier4(-1));
                    }
                    // The rows are cloned and the queue emptied while the flag is up, so no row is
                    // lost or shown twice.
                    WDObjet vWD_Rows = GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type1.getClone();
                    WDAPITableau.tableauSupprimeTout(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type1);
                    // The flag is dropped before the list is filled, so new rows can be queued
                    // while the copied ones are added.
                    GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("COPY_DataQueue_Type1").setValeur(false);
                    // Indexes start at 1 and run up to the count, so every copied row is added in
                    // queue order.
                    for (int i = 1; i <= WDAPITableau.tableauOccurrence(vWD_Rows); i++)
                    {
                        mWD_LIST_Receipt.ajouter(vWD_Rows.get(i));
                    }
                }
                finally
                {
                    // Runs again after the normal reset; it matters when cloning or emptying
                    // throws, so the writer is never left waiting.
                    GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("COPY_DataQueue_Type1").setValeur(false);
                }
            }

            if (WDAPITableau.tableauOccurrence(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2) > 0)
            {
                // AddScaleData waits while the queue is handled; only the latest value is shown.
                GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("HandleDataQueue_DataQueue_Type2").setValeur(true);
                try
                {
                    for (; GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("AddScaleData").opEgal(true);)
                    {
                        WDAPIVM.multitache(new WDEntier4(-1));
                    }
                    // The count is also the index of the newest value: with three queued values,
                    // the third is shown and all three are removed.
                    int vWD_Last = WDAPITableau.tableauOccurrence(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2);
                    mWD_STC_Scale.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2.get(vWD_Last));
                    // Older queued values are dropped without being shown.
                    WDAPITableau.tableauSupprimeTout(GWDPBrivenexPosCustomerDisplay.vWD_DataQueue_Type2);
                }
                finally
                {
                    GWDPBrivenexPosCustomerDisplay.vWD_FunctionsBusy.get("HandleDataQueue_DataQueue_Type2").setValeur(false);
                }
            }
        }
        catch (WDException e)
        {
            // Any exception in either part is written to the debug log with 9001 and the
            // procedure's name; the flags are already reset by their finally blocks.
            GWDCPGlobalProcedures.fWD_addDebugText(new WDChaineA("EXCEPTION: \r\n").opPlus(WDAPIVM.exceptionInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIVM.erreurInfo()).opPlus(new WDChaineOptionnelle("\r\n")).opPlus(WDAPIHF.hErreurInfo()), new WDBooleen(true), new WDBooleen(false), new WDBooleen(false), new WDEntier4(9001), new WDChaineA("Win_Type0.TIMER_HandleDataQueues"));
        }
        finally
        {
            finExecProcLocale();
        }
    }

    public void fWD_tIMER_HandleDataQueues()
    {
        // Registers TIMER_HandleDataQueues with the timer executor, under the same name the
        // procedure gives initExecProcLocale.
        fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer.getInstance().initExecAutoProcedure_GEN("TIMER_HandleDataQueues", 0, 100L, 0, 1);
    }

    @Override
    public void init()
    {
        super.init();
        // The label is set before the timer starts, in the order the code shows.
        mWD_STC_SeqNr.setValeur(GWDPBrivenexPosCustomerDisplay.vWD_TranslateLabels.get("Translate_SeqNr"));
        fWD_tIMER_HandleDataQueues();
    }

    /** The screen covers WIN_Welcome, so its presses and long press go on to WIN_Welcome's admin gesture. */
    @Override
    public void appuiSurBoutonGauche()
    {
        super.appuiSurBoutonGauche();
        // Forwarding the press lets WIN_Welcome's admin gesture work while this screen covers it.
        GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome.appuiSurBoutonGauche();
    }

    @Override
    public void appuiLong()
    {
        super.appuiLong();
        GWDPBrivenexPosCustomerDisplay.mWD_WIN_Welcome.appuiLong();
    }

    @Override
    public void activerEcoute()
    {
        // Both listeners must be on for the press and long-press overrides to be called;
        // initialiserObjet turns them on before the controls are added.
        super.activerEcouteurClic();
        super.activerEcouteurLongPress();
    }

    @Override
    protected void creerChamps()
    {
        mWD_STC_SeqNr = new GWDSTC_SeqNr();
        mWD_LIST_Receipt = new GWDLIST_Receipt();
        mWD_STC_Scale = new GWDSTC_Scale();
    }

    @Override
    public void initialiserObjet()
    {
        super.setNom("Win_Type0");
        super.setCouleur(0xFFFFFF);
        super.setCouleurFond(0);
        super.setTailleInitiale(533, 452);
        super.setTitre(WDChaineMultilangue.getString("Customer display", "Klantdisplay"));
        activerEcoute();
        mWD_STC_SeqNr.initialiserObjet();
        super.ajouter("STC_SeqNr", mWD_STC_SeqNr);
        mWD_LIST_Receipt.initialiserObjet();
        super.ajouter("LIST_Receipt", mWD_LIST_Receipt);
        mWD_STC_Scale.initialiserObjet();
        super.ajouter("STC_Scale", mWD_STC_Scale);
        super.terminerInitialisation();
    }
}
