package cerco.principal;

import cerco.view.InterfaceCerco;

public class Cerco
{
    public static void main(String[] args)
    {
        // The window is built and shown directly from main, not on the Swing event dispatch
        // thread.
        InterfaceCerco interfaceCerco = new InterfaceCerco();
        interfaceCerco.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE); // Define o encerramento da aplicação quando a janela for fechada.
        interfaceCerco.setVisible(true); // Torna a janela visível.
    }
}
